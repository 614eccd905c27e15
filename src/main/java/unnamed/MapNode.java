/*
 * Holds one key-value entry with its hash, linked to another through next.
 */
package unnamed;

final class MapNode
{
  public final Object key;
  public final int hash;
  public Object value;
  public MapNode next;
  
  public MapNode(int hash, Object key, Object value)
  {
    this.hash = hash;
    this.key = key;
    this.value = value;
  }
}
