package uk.co.senab.photoview;

/**
 * Stand-in for PhotoView's attacher class (not served): the app only declares a field of this type.
 */
public class PhotoViewAttacher {
}
