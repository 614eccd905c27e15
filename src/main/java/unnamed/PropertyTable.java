/*
 * Holds style properties as parallel short keys and Object values, together with a background
 * painter, a border region and an integer type. Typed getters scan the keys linearly and cast the
 * value they find, and put either overwrites a value or appends one by reallocating both arrays.
 * Helpers read fixed keys: -14 to -16 build a cached Font, -17 gives the text colour, -2 to -5
 * give padding with 32712 as fallback, and -7 to -10 give borders with -6 as fallback. readFrom
 * and writeTo move the painters, type and both arrays through Serializer in one fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;

public class PropertyTable implements Drawable {

    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    /**
     * Neither written by writeTo nor read by readFrom, so a deserialized table keeps whatever name
     * it already had.
     */
    public transient String name;
    public Painter2 background;
    public PaintableRegion border;
    /**
     * Cache for getFont; copy does not carry it over, and neither put nor readFrom clears it.
     */
    private Font font;
    public int type;
    /**
     * Parallel to values, so keys[i] names values[i], and both stay null until the first put. Keys
     * are stored as short, so put(40000, v) stores -25536 and a later lookup with 40000 does not
     * find it.
     */
    private short[] keys;
    private Object[] values;

    public PropertyTable() {
        // Default table with no name, type 20, no painters and no entries.
        this(null, 20, null, null, null, null);
    }

    public PropertyTable(String name, int type, Painter2 background, PaintableRegion border, short[] keys, Object[] values) {
        this.name = name;
        this.type = type;
        this.background = background;
        this.border = border;
        this.keys = keys;
        this.values = values;
    }

    /**
     * A deep copy duplicates the key and value arrays but not the value objects, painters or
     * border. A shallow copy shares the arrays, so overwriting an existing key through put shows
     * in both tables, while adding a new key reallocates arrays only in the table it is called on.
     */
    public PropertyTable copy(boolean deepCopy) {
        short[] keysCopy = null;
        Object[] valuesCopy = null;
        PropertyTable clone;
        if (deepCopy) {
            keysCopy = this.keys;
            valuesCopy = this.values;
            // Assumes values is non-null and at least as long as keys whenever keys is set, which
            // put maintains.
            if (keysCopy != null) {
                short[] keysClone = new short[keysCopy.length];
                System.arraycopy(keysCopy, 0, keysClone, 0, keysCopy.length);
                keysCopy = keysClone;
                Object[] valuesClone = new Object[valuesCopy.length];
                System.arraycopy(valuesCopy, 0, valuesClone, 0, valuesCopy.length);
                valuesCopy = valuesClone;
            }
            clone = new PropertyTable(this.name, this.type, this.background, this.border, keysCopy, valuesCopy);
        } else {
            clone = new PropertyTable(this.name, this.type, this.background, this.border, this.keys, this.values);
        }
        return clone;
    }

    /**
     * Returns the value of the first matching key as text; null when there are no entries, no such
     * key, or a null stored value.
     */
    public String getString(int key) {
        if (this.keys == null) {
            return null;
        }
        for (int i = 0; i < this.keys.length; i++) {
            if (this.keys[i] == key) {
                Object v = this.values[i];
                if (v != null) {
                    return v.toString();
                }
                return null;
            }
        }
        return null;
    }

    public Object getObject(int key) {
        if (this.keys == null) {
            return null;
        }
        for (int i = 0; i < this.keys.length; i++) {
            if (this.keys[i] == key) {
                Object obj = this.values[i];
                return obj;
            }
        }
        return null;
    }

    public Integer getInteger(int key) {
        if (this.keys == null) {
            return null;
        }
        for (int i = 0; i < this.keys.length; i++) {
            if (this.keys[i] == key) {
                Object value = this.values[i];
                // Color values are converted, so a key can hold either form. Any other
                // non-Integer value fails the cast.
                if (value instanceof Color) {
                    return new Integer(((Color) value).getRgb());
                }
                return (Integer) value;
            }
        }
        return null;
    }

    public Color getColor(int key) {
        if (this.keys == null) {
            return null;
        }
        for (int i = 0; i < this.keys.length; i++) {
            if (this.keys[i] == key) {
                // A value under the key that is not a Color makes this cast throw
                // ClassCastException, while getInteger accepts both forms.
                Color obj = (Color) this.values[i];
                return obj;
            }
        }
        return null;
    }

    public Boolean getBoolean(int key) {
        if (this.keys == null) {
            return null;
        }
        for (int i = 0; i < this.keys.length; i++) {
            if (this.keys[i] == key) {
                // A value under the key that is not a Boolean makes this cast throw.
                Boolean obj = (Boolean) this.values[i];
                return obj;
            }
        }
        return null;
    }

    /**
     * Calls onStart on the background painter; does nothing when no background is set.
     */
    public void refresh() {
        if (this.background != null) {
            this.background.onStart();
        }
    }

    public int getFontColor() {
        // Key -17 holds the text colour; 0 when absent.
        Color color = getColor(-17);
        return color != null ? color.getRgb() : 0;
    }

    /**
     * Keys -14, -15 and -16 supply style, size and face for Font.getFont. The result is cached on
     * first success, so a later put on these keys has no effect. If none is set, null is returned
     * and the lookup runs again next call. A Dimension in -15 alone does not count as set.
     */
    public Font getFont() {
        if (this.font == null) {
            PropertyTable table = this;
            boolean valueSet = false;
            int style = 0;
            Integer styleVal = table.getInteger(-14);
            if (styleVal != null) {
                style = styleVal;
                valueSet = true;
            }
            Dimension szScale = null;
            int size = 0;
            Object szVal = table.getObject(-15);
            Integer intVal;
            // A Dimension under -15 is handled apart from integer sizes and does not set valueSet,
            // so it takes effect only when a style or face is also given.
            if (szVal instanceof Dimension) {
                szScale = (Dimension) szVal;
            } else {
                intVal = table.getInteger(-15);
                if (intVal != null) {
                    size = intVal;
                    valueSet = true;
                }
            }
            int face = 0;
            intVal = table.getInteger(-16);
            if (intVal != null) {
                face = intVal;
                valueSet = true;
            }
            if (valueSet) {
                if (szScale != null) {
                    if (szScale.isRelative()) {
                        if (szScale.resolve(100) < 100) {
                            // Relative scale: resolve(100) below 100 gives Font.SIZE_SMALL (8),
                            // exactly 100 gives SIZE_MEDIUM (0), and above 100 gives SIZE_LARGE
                            // (16). For example, a scale resolving 100 to 80 picks 8.
                            size = 8;
                        } else if (szScale.resolve(100) == 100) {
                            size = 0;
                        } else {
                            size = 16;
                        }
                    } else {
                        // pick the font size whose height is closest to the requested one
                        int target = szScale.resolve(100);
                        // The medium distance d1 is the baseline. Small wins only if strictly
                        // closer than that. Large is tried only when small does not win, and it
                        // too is compared with d1. With target 20 and heights 16, 12 and 22 for
                        // medium, small and large, d1 is 4, small misses at 8, and large wins at
                        // 2.
                        int d1 = Math.abs(Font.getFont(face, style, 0).getHeight() - target);
                        if (Math.abs(Font.getFont(face, style, 8).getHeight() - target) < d1) {
                            size = 8;
                        } else if (Math.abs(Font.getFont(face, style, 16).getHeight() - target) < d1) {
                            size = 16;
                        }
                    }
                    this.font = Font.getFont(face, style, size);
                } else {
                    this.font = Font.getFont(face, style, size);
                }
            }
        }
        return this.font;
    }

    /**
     * Overwrites in place when the key exists. Otherwise both arrays grow by one through a full
     * copy, so keys stay in insertion order: keys {-2} followed by put(-17, c) gives {-2, -17}. A
     * null value is stored as given and reads back like a missing key.
     */
    public void put(int key, Object value) {
        if (this.keys == null) {
            this.keys = new short[]{(short) key};
            this.values = new Object[]{value};
            return;
        }
        int i = 0;
        while (i < this.keys.length) {
            if (this.keys[i] == key) {
                this.values[i] = value;
                return;
            }
            i++;
        }
        short[] newKeys = new short[(this.keys.length + 1)];
        System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
        newKeys[this.keys.length] = (short) key;
        Object[] newValues = new Object[(this.keys.length + 1)];
        System.arraycopy(this.values, 0, newValues, 0, this.keys.length);
        newValues[this.keys.length] = value;
        this.keys = newKeys;
        this.values = newValues;
    }

    /**
     * Uses the Dimension for the given side, else the shared one under 32712, else 0. With only
     * 32712 set, all four padding sides resolve that Dimension against their own length.
     */
    private int resolveMetric(Dimension metric, int availableLength) {
        if (metric == null) {
            metric = (Dimension) getObject(32712);
        }
        return metric != null ? metric.resolve(availableLength) : 0;
    }

    public int getPaddingTop(int availableLength) {
        return resolveMetric((Dimension) getObject(-2), availableLength);
    }

    public int getPaddingRight(int availableLength) {
        return resolveMetric((Dimension) getObject(-3), availableLength);
    }

    public int getPaddingBottom(int availableLength) {
        return resolveMetric((Dimension) getObject(-4), availableLength);
    }

    public int getPaddingLeft(int availableLength) {
        return resolveMetric((Dimension) getObject(-5), availableLength);
    }

    /**
     * Falls back to key -6 and then to 1, so a table with no entries reports 1 for every border
     * side.
     */
    private int resolveMetricOr1(Dimension metric, int availableLength) {
        if (metric == null) {
            metric = (Dimension) getObject(-6);
        }
        return metric != null ? metric.resolve(availableLength) : 1;
    }

    public int getBorderTop(int availableLength) {
        return resolveMetricOr1((Dimension) getObject(-7), availableLength);
    }

    public int getBorderRight(int availableLength) {
        return resolveMetricOr1((Dimension) getObject(-8), availableLength);
    }

    public int getBorderBottom(int availableLength) {
        return resolveMetricOr1((Dimension) getObject(-9), availableLength);
    }

    public int getBorderLeft(int availableLength) {
        return resolveMetricOr1((Dimension) getObject(-10), availableLength);
    }

    /**
     * Passing null skips any side key, so this method and getDefaultGap both read -6 directly and
     * return the same value for the same length.
     */
    public int getDefaultSpacing(int availableLength) {
        return resolveMetricOr1(null, availableLength);
    }

    public int getDefaultGap(int availableLength) {
        return resolveMetricOr1(null, availableLength);
    }

    /**
     * Reads fields in the exact order writeTo writes them; a stream written in another order fails
     * on the casts or on readInt. The name and the cached font are left as they are.
     */
    public void readFrom(DataInputStream input) throws IOException {
        this.background = (Painter2) Serializer.read(input);
        this.border = (PaintableRegion) Serializer.read(input);
        this.type = input.readInt();
        this.keys = (short[]) Serializer.read(input);
        this.values = (Object[]) Serializer.read(input);
    }

    /**
     * This field order is what readFrom depends on; the name and the font cache are not written.
     */
    public void writeTo(DataOutputStream output) throws IOException {
        Serializer.write(this.background, output);
        Serializer.write(this.border, output);
        output.writeInt(this.type);
        Serializer.write(this.keys, output);
        Serializer.write(this.values, output);
    }
}
