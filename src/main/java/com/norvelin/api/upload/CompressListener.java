/*
 * Compression callbacks: compressStart first, then compressError for each failure, or goHttp once
 * every file is compressed.
 */
package com.norvelin.api.upload;

public interface CompressListener {

    void compressStart();

    void compressError();

    void goHttp();
}
