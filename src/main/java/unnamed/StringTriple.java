/*
 * Holds either one string or three; the one-string form compares and hashes by str1 alone.
 */
package unnamed;

class StringTriple {
    public String str1;
    public String str2;
    public String str3;

    public StringTriple(String str1) {
        this.str1 = str1;
    }

    public StringTriple(String str1, String str2, String str3) {
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
    }

    /**
     * Equal when neither has str2 and str1 matches, or when this has str2 and all three match; a
     * one-string instance never equals a three-string one.
     */
    public boolean equals(Object other) {
        if (other instanceof StringTriple) {
            StringTriple that = (StringTriple) other;
            if ((this.str2 == null) && (that.str2 == null)) {
                return this.str1.equals(that.str1);
            } else if (this.str2 != null) {
                return this.str1.equals(that.str1)
                    && this.str2.equals(that.str2)
                    && this.str3.equals(that.str3);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses str1 alone when str2 is null, in step with equals.
     */
    public int hashCode() {
        if (str2 == null)
            return str1.hashCode();
        return str1.hashCode() ^ str2.hashCode() ^ str3.hashCode();
    }

    /**
     * Missing parts print as null, for example "A:null:null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(str1);
        sb.append(":");
        sb.append(str2);
        sb.append(":");
        sb.append(str3);
        return sb.toString();
    }
}
