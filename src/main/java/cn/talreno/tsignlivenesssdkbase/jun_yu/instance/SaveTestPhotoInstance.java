package cn.talreno.tsignlivenesssdkbase.jun_yu.instance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A debugging aid: keeps the data of a liveness check as files in a folder, to look at them off the
 * phone. Nothing switches it on in this build, so getInstance gives null.
 */
public class SaveTestPhotoInstance {

    private static SaveTestPhotoInstance instance;

    private File folder;

    public static SaveTestPhotoInstance getInstance() {
        return instance;
    }

    public void saveTestData(byte[] data, String fileName) {
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
