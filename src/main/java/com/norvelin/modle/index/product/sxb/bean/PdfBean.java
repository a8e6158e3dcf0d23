package com.norvelin.modle.index.product.sxb.bean;

import java.io.Serializable;

/**
 * A contract PDF on the server: its title, the file name it is saved under and its address.
 */
public class PdfBean implements Serializable {

    private String title;
    private String pdfFileName;
    private String requestUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
