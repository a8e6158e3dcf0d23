/*
 * Compresses several images, then uploads them with business type and description text parts and a
 * map of image parts. setCompressFile must finish, signalled by goHttp, before the framework calls
 * getObservable, which reads the list it built.
 */
package com.norvelin.api.upload;

import android.content.Context;

import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.compress.compressor.ImageCompressor;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MultiImageUploadRequest extends BaseRequest {

    /*需要注意的是multipart/form-data类型的请求体对每一部分都需要设置Content-Disposition,以便服务端解析使用*/
    private String businessType = "";
    /**
     * Like businessType, this defaults to an empty string, so an unset value is sent as an empty
     * text part rather than left out.
     */
    private String description = "";
    private Context context;

    //当前需压缩的文件
    private List<File> imageFiles;

    public MultiImageUploadRequest(Context context) {
        setCache(false);
        setMothed("upload");
        this.context = context;
    }


    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 执行压缩，回调在主线程
     *
     * @param files 需要压缩上传的文件
     */
    public void setCompressFile(final List<File> files, final CompressListener listener) {
        listener.compressStart();
        imageFiles = new ArrayList<>();
        for (File file : files) {
            // Each file is compressed on an io thread, so results come back in completion order,
            // not input order.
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
                            // A failed file is not added, so the size check below can no longer
                            // match and goHttp does not fire.
                            ToastUtils.show("图片压缩出现异常");
                            listener.compressError();
                        }

                        @Override
                        public void onNext(File file) {

                            imageFiles.add(file);
                            // E.g. with 2 input files, goHttp fires on the second successful
                            // result; with an empty input list it never fires.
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
        RequestBody typePlain = RequestBody.create(MediaType.parse("text/plain"), businessType);


        RequestBody descriptionPlain = RequestBody.create(MediaType.parse("text/plain"), description);
        Map<String, RequestBody> fileMap = new HashMap<>();
        for (int i = 0; i < imageFiles.size(); i++) {
            RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), imageFiles.get(i));

            // Retrofit writes each map key into name="..." of the part header, so this key yields
            // name="files";filename="x.jpg" and gives each part a filename. Files sharing a name
            // collide in the HashMap and only the last is sent.
            fileMap.put("files\";filename=\"" + imageFiles.get(i).getName(), image);

        }


        return service.uploadImages(typePlain, descriptionPlain, fileMap);

    }


}
