/*
 * Presenter for the collection and face-compare step. It sends native OCR and face-compare
 * requests through a VerifyApi wired to itself, updates FaceSolutionStatistics from the compare
 * outcome, and passes results to a FaceCompareCallback view. It also turns a successful capture
 * into payload strings. Each optimal face frame is read from InvokeSoLib as NV21, rotated, scaled,
 * re-encoded to JPEG and written back. The selfie buffer is then handed over, and the combined
 * data buffer is fetched and Base64 encoded. The bitmap, YUV image and stream fields are scratch
 * state that is replaced for each frame and cleared after it.
 */
package cn.talreno.esign.tsignlivenesssdk.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.LocalStorage.FaceSolutionStatistics;
import cn.talreno.esign.tsignlivenesssdk.callback.FaceCallback;
import cn.talreno.esign.tsignlivenesssdk.remote.RemoteApi;
import cn.talreno.esign.tsignlivenesssdk.verify.VerifyApi;
import cn.talreno.esign.tsignlivenesssdk.view.callback.FaceCompareCallback;
import cn.talreno.network.enums.EnumFaceSolution;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.so.NV21PhotoBufParam;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.so.OFDataParam;
import cn.talreno.tsignlivenesssdkbase.jun_yu.instance.SaveTestPhotoInstance;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.Base64ImgUtil;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.BmpUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.junyufr.szt.util.InvokeSoLib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CollectPresenter extends BasePresenter implements FaceCallback {

    VerifyApi verifyApi;

    /**
     * Same object as the base view, kept with its FaceCompareCallback type for the typed calls
     * below.
     */
    protected FaceCompareCallback compareView;

    RemoteApi remoteApi;

    /**
     * Both APIs receive this presenter, so their network replies come back through the
     * FaceCallback methods below.
     */
    public CollectPresenter(FaceCompareCallback view) {
        super(view);
        compareView = view;
        remoteApi = new RemoteApi(this);
        verifyApi = new VerifyApi(this);
    }


    /**
     * The result arrives at onOcrNativeSuccess or onOcrNativeError, which pass it to the view
     * unchanged.
     */
    public void ocrNative(String IdNo, String name, String authority, String address, String nation, String birthDate, String sex, String PhotoSrc){
        verifyApi.ocrNative(IdNo, name, authority, address, nation, birthDate, sex, PhotoSrc);
    }

    public void faceCompare(String PortraitImg, String IdNo, String Name, String ImgSrc, String ImgType, String solutionKey, String Reserved){
        // The stored tally for this key goes with the request. The accuracy argument is always the
        // default solution's providerName().
        int count = FaceSolutionStatistics.getInstance().getCount(solutionKey);
        verifyApi.faceCompare(PortraitImg, IdNo, Name, ImgSrc, ImgType, solutionKey, FaceSolutionStatistics.defaultFace.providerName(), Reserved, count);
    }

    @Override
    public void ossDoUploadByte(byte[] buffer, com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest> uploader, com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener) {
        super.ossDoUploadByte(buffer, uploader, listener);
    }

    @Override
    public void onOcrSuccess(String serviceId, String name, String idno) {

    }

    @Override
    public void onOcrError(ApiResponseBean apiResponseBean) {

    }

    @Override
    public void onFaceComapre(String serviceId, String evidenceId, EnumFaceSolution faceSolution, String solutionKey) {
        // The reply's next provider becomes the current face solution before the view hears of the
        // success.
        FaceSolutionStatistics.getInstance().setCurrentFace(faceSolution);
        compareView.onFaceCompareSuccess(serviceId, evidenceId, faceSolution, solutionKey);

    }

    @Override
    public void onFaceCompareError(ApiResponseBean apiResponseBean, String serviceId, String evidenceId, EnumFaceSolution faceSolution, String solutionKey,String FacerecoCompareFailure) {
        // Only a reply with errCode 0 changes the statistics: its next provider becomes current,
        // and AddCount adds to the tally that faceCompare reads and sends with the next request
        // for this key. A non-zero errCode leaves the tally as it was.
        if (apiResponseBean.errCode == 0) {
            FaceSolutionStatistics.getInstance().setCurrentFace(faceSolution);
            FaceSolutionStatistics.getInstance().AddCount(solutionKey);
        }
        // The view is told in every case; the serviceId is not passed on.
        compareView.onFaceCompareError(apiResponseBean, evidenceId, faceSolution, solutionKey,FacerecoCompareFailure);
    }

    @Override
    public void onOcrNativeSuccess(String serviceId) {
        compareView.onOcrNativeSuccess(serviceId);
    }

    @Override
    public void onOcrNativeError(ApiResponseBean apiResponseBean) {
        compareView.onOcrNativeError(apiResponseBean);
    }


    /**
     * Scratch state for savePhoto; each frame replaces these, and its finally block closes the
     * stream and recycles and clears the bitmap and YUV image.
     */
    private Bitmap bitmap = null;
    private YuvImage yuvImage = null;

    private ByteArrayOutputStream photoStream;

    /**
     * collectInfoInstance must be non-null, because isBodySuccess is called on it first; without
     * body success the result is null. The frames are written back first, then the selfie JPEG,
     * and the combined data buffer is requested last.
     */
    public String getDataPhoto(CollectInfoInstance collectInfoInstance) {
        String dataBuffer = null;
        if(collectInfoInstance.isBodySuccess()) {

            int photoNum = 0;

            // Without the native library instance the count stays 0 and the frame loop does not
            // run.
            if (InvokeSoLib.getInstance() != null) {
                photoNum = InvokeSoLib.getInstance().getOFPhotoNum();
                Log.i("LWH2", "最优人脸照片数量:" + photoNum);
            }

            // Each index gets a fresh param holder; savePhoto's boolean result is not checked, so
            // a failed frame does not stop the others.
            for (int i = 0; i < photoNum; i++) {
                final NV21PhotoBufParam nv21PhotoParam = new NV21PhotoBufParam();
                savePhoto(nv21PhotoParam, i);
            }

            if (collectInfoInstance != null && InvokeSoLib.getInstance() != null) {
                InvokeSoLib.getInstance().setSelfPhotoJpgBuffer(collectInfoInstance.getSelBuffer());
            }
            OFDataParam ofDataParam = new OFDataParam();
            dataBuffer = encodeDataBuffer(ofDataParam);
        }

        return dataBuffer;
    }

    /**
     * Base64 of the selfie buffer as stored, without the rotation or scaling that the frames get.
     */
    public String getSelfPhoto(CollectInfoInstance collectInfoInstance){
        return Base64ImgUtil.GetImageStr(collectInfoInstance.getSelBuffer());
    }


    /**
     * Converts frame index from NV21 to a rotated, size-capped JPEG and stores it back under the
     * same index. Returns false only when an exception is thrown; a frame with a null FeatureBuf
     * still returns true.
     */
    private boolean savePhoto(NV21PhotoBufParam nv21PhotoParam, int index) {
        boolean result = false;
        try {
            if (InvokeSoLib.getInstance() != null){
                InvokeSoLib.getInstance().getPhotoNV21Buffer(index, nv21PhotoParam);
            }
            Log.i("LWH2", "照片size:" + (nv21PhotoParam.FeatureBuf == null ? 0 : nv21PhotoParam.FeatureBuf.length));

            if(nv21PhotoParam.FeatureBuf != null) {
                photoStream = new ByteArrayOutputStream();
                yuvImage = new YuvImage(nv21PhotoParam.FeatureBuf, ImageFormat.NV21, nv21PhotoParam.iWidth, nv21PhotoParam.iHeight, null);
                photoStream.reset();
                // Full-frame JPEG at quality 100, decoded back into a Bitmap so it can be
                // transformed.
                yuvImage.compressToJpeg(new Rect(0, 0, nv21PhotoParam.iWidth, nv21PhotoParam.iHeight), 100, photoStream);
                bitmap = BitmapFactory.decodeByteArray(photoStream.toByteArray(), 0, photoStream.size());

                //照片压缩的部分
                Matrix matrix = new Matrix();
                // Rotates by -90 degrees and caps the height at 240 by uniform scaling, e.g. a
                // 480-high frame gets factor 0.5. The cap is measured before rotation, so it
                // limits the width of the output.
                matrix.postRotate(-90);
                if(bitmap.getHeight() > 240){
                    float scaleHeigh = 240.0F / bitmap.getHeight();
                    matrix.postScale(scaleHeigh, scaleHeigh);
                }
                // With filtering on, one pass applies both the rotation and the scale; the
                // transformed copy replaces the field, so finally recycles that copy.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                byte[] photoBuff = BmpUtil.Bitmap2Bytes(bitmap);
                // The re-encoded bytes go back under the same index they were read from.
                InvokeSoLib.getInstance().setPhotoJpgBuffer(index, photoBuff);

            }

            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }  finally {
            try {
                //关流
                if(photoStream != null) {
                    photoStream.close();
                }
                yuvImage = null;
                if(bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Fetches the combined data buffer from the native library and returns it as Base64, or null
     * when no buffer comes back or any step throws.
     */
    private String encodeDataBuffer(OFDataParam ofDataParam) {

        String dataBuffer = null;

        try {

            if (InvokeSoLib.getInstance() != null){
                InvokeSoLib.getInstance().getDataBuffer(ofDataParam);
            }

            Log.i("LWH2", "总size:" + (ofDataParam.DataBuf == null ? 0 : ofDataParam.DataBuf.length));
            if (ofDataParam.DataBuf != null) {
                //手机测试照片采集上传
                String strBase64 = Base64ImgUtil.GetImageStr(ofDataParam.DataBuf);

                // dataBuffer is set only after this save, so an exception while saving the
                // test.data file makes the method return null.
                if(SaveTestPhotoInstance.getInstance()!=null){
                    SaveTestPhotoInstance.getInstance().saveTestData(ofDataParam.DataBuf, "test.data");
                }

                dataBuffer = strBase64;
            }
        } catch (Exception e) {
            dataBuffer = null;
            e.printStackTrace();
        }

        return dataBuffer;
    }

}
