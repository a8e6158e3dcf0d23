/*
 * Uploads string fields and files as a multipart POST. Each field becomes a UTF-8 StringBody part.
 * Each entry in files maps a part name to a file path, which becomes a FileBody. initHeader here
 * adds nothing, so these requests carry no signature, project or mode headers. Only the session
 * cookie from AddCookies is added, and the content type comes from the entity.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Post 方法的multiPart模式
 */
public class MultipartHttpSender extends BaseHttpSender {

    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        HttpRequestBase httpRequest = new HttpPost(url);
        ((HttpPost)httpRequest).setEntity(entity);
        return httpRequest;
    }

    /**
     * Does not call super, so none of the base headers are sent.
     */
    @Override
    public void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity) {
        // multipart模式不需要添加头
    }


    /**
     * httpPost post请求
     *
     * @param url
     * @return
     */
    public String sendHttps(final String url, Map<String, String> map, Map<String, String> files) {
        MultipartEntity multipartEntity = new MultipartEntity();
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> more = i.next();
                try {
                    // Any exception while building a field part is printed and that field is
                    // skipped; the other fields are still added.
                    StringBody value = new StringBody(more.getValue(), Charset.forName("UTF-8"));
                    multipartEntity
                            .addPart(more.getKey(),
                                    value
                            );
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (files != null && !files.isEmpty()) {
            Set<Map.Entry<String, String>> set = files.entrySet();
            Iterator<Map.Entry<String, String>> i = set.iterator();
            while (i.hasNext()) {

                Map.Entry<String, String> more = i.next();

                // An entry with an empty path is skipped. The file's existence is not checked
                // here; a missing file only fails while the body is being sent, inside the base
                // sendHttps error handling.
                if (StringUtils.isEmpty(more.getValue())) {
                    continue;
                }else{
                    FileBody fb = new FileBody(
                            new File(more.getValue()));
                    multipartEntity.addPart(more.getKey(), fb);
                }
            }
        }
        // Only the field map is logged; file paths are not.
        AppLogger.info(tag, "发送 https post 上传文件 请求:" + url + "   "
                + MapToString(map));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("发送 https post 上传文件 请求:" + url + "   "
                    + MapToString(map));
        }

        // The entity goes to the base sender, but since initHeader adds no headers, it is never
        // signed.
        String result = super.sendHttps(url, multipartEntity);

        AppLogger.info(tag, "返回 https post 上传文件 应答:" + url + "   "
                + (StringUtils
                .isEmpty(result)?result:result.replace("\r\n", "")));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("返回 https post 上传文件 应答:" + url + "   "
                    + result);
        }

        return result;
    }
}
