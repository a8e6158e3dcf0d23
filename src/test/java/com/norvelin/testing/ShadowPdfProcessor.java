package com.norvelin.testing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the PDF engine behind android.graphics.pdf.PdfRenderer, which Robolectric does not
 * carry (its native pdfium calls do nothing there): a document has as many pages as it has page
 * objects, each US Letter (612 x 792 points); a page renders as blank.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {

    private int pages;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
        while (page.find()) {
            pages++;
        }
    }

    @Implementation
    protected int getNumPages() {
        return pages;
    }

    @Implementation
    protected int getPageWidth(int page) {
        return 612;
    }

    @Implementation
    protected int getPageHeight(int page) {
        return 792;
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrinting) {
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
