/*
 * Names two signing modes; value() returns "package" or "sort-parameters", so package1 gives
 * "package".
 */
package cn.talreno.network.enums.Sign;

public enum EnumSignModel {
    package1("package"),
    sortParameters("sort-parameters");

    String modelName;

    EnumSignModel(String modelName) {
        this.modelName = modelName;
    }

    public String value() {
        return this.modelName;
    }
}
