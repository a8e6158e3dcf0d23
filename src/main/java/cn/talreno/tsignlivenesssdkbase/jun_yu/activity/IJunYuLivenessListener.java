package cn.talreno.tsignlivenesssdkbase.jun_yu.activity;

/**
 * The screen that hosts a JunYu liveness check: told when the check starts and when it has passed.
 */
public interface IJunYuLivenessListener {
    void success();

    void start();
}
