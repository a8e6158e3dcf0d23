/*
 * Compresses several images, then uploads them as one multipart form body. A caller runs
 * setCompressFile and waits for the listener's goHttp. The framework then calls getObservable,
 * which reads the compressed list built there.
 */
package com.norvelin.api.upload;

import android.content.Context;

import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.compress.compressor.ImageCompressor;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MultiImageFormUploadRequest extends BaseRequest {

    /*需要注意的是multipart/form-data类型的请求体对每一部分都需要设置Content-Disposition,以便服务端解析使用*/
    private Context context;

    //当前需压缩的文件
    private List<File> imageFiles;

    /**
     * Responses are not cached, and the inherited setter tags the request with the method string
     * upload.
     */
    public MultiImageFormUploadRequest(Context context) {
        setCache(false);
        setMothed("upload");
        this.context = context;
    }


    /**
     * 执行压缩，回调在主线程
     *
     * @param files 需要压缩上传的文件
     */
    public void setCompressFile(final List<File> files, final CompressListener listener) {
        listener.compressStart();
        // Replaced on each call and read by getObservable, so it is null if setCompressFile never
        // ran.
        imageFiles = new ArrayList<>();
        for (File file : files) {
            // Each file is compressed on an io thread, so results land in completion order, not
            // input order.
            ImageCompressor.getDefault(context)
                    .compressToFileAsObservable(file)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed file is never added, so the count check below cannot match
                            // and goHttp does not fire.
                            ToastUtils.show("图片压缩出现异常");
                            listener.compressError();
                        }

                        @Override
                        public void onNext(File file) {

                            imageFiles.add(file);
                            // With 3 files, goHttp fires once, on the third successful onNext; an
                            // empty list never fires it.
                            if (files.size() == imageFiles.size()) {

                                listener.goHttp();
                            }
                        }
                    });
        }
    }

    /**
     * api接口
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        UploadService service = retrofit.create(UploadService.class);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for(File file : imageFiles){
            RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), file);

            // Every part shares the name files and uses the compressed file's name as its
            // filename.
            builder.addFormDataPart("files",file.getName(),image);


        }




        return service.uploadImages(builder.build());

    }




}
