/*
 * Maps image sizes to the lower-case names "thumb", "review" and "max", which round-trip through
 * value() and parseToEnum.
 */
package cn.talreno.network.enums.Enterprise;

public enum EnumImageSize {
    Thumb("thumb"), Review("review"), Max("max");
    private String sizeName;

    private EnumImageSize(String sizeName) {
        this.sizeName = sizeName;
    }

    /**
     * Unknown names fall back to Review rather than to the first constant, so "Max" or "large"
     * gives Review; a null name throws NullPointerException in the switch.
     */
    public static EnumImageSize parseToEnum(String sizeName) {
        EnumImageSize eis = EnumImageSize.Review;
        switch (sizeName) {
            case "thumb":
                eis = Thumb;
                break;
            case "review":
                eis = Review;
                break;
            case "max":
                eis = Max;
                break;
            default:
                eis = EnumImageSize.Review;
                break;
        }
        return eis;
    }

    public String value() {
        return this.sizeName;
    }
}
