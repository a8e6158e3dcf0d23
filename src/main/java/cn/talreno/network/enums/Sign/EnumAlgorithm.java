/*
 * Names two signing algorithms; value() returns "hmac-sha256" or "rsa" rather than the constant
 * name.
 */
package cn.talreno.network.enums.Sign;

public enum EnumAlgorithm {
    hmacSha256("hmac-sha256"),
    rsa("rsa");

    String algorithmName;

    EnumAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public String value() {
        return this.algorithmName;
    }
}
