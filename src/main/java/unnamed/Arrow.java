package unnamed;

/**
 * An item view the styles name under key 39; it takes no item of its own, so the item draws
 * itself.
 */
public class Arrow extends BaseItem {
}
