/*
 * One pager page. It builds a GestureImageView that fills its parent, has the image loader fetch
 * the URL from the fragment arguments into it, and closes the hosting activity on tap. Pages
 * should be made through newInstance, since onCreate reads the URL only from the arguments.
 */
package com.norvelin.widget.glanceimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvelin.baselib.widget.imageloader.facade.ImageLoaderFacade;
import com.norvelin.baselib.widget.imageloader.loader.LoadRequest;

/**
 * 显示单张大图的Fragment
 */
public class ImageFragement extends Fragment {

    String imageUrl;
    uk.co.senab.photoview.PhotoViewAttacher attacher;

    /**
     * The empty public constructor lets the system re-create the fragment; its URL then comes back
     * through the arguments.
     */
    public ImageFragement() {
    }

    public static ImageFragement newInstance(String imageUrl) {
        ImageFragement pageFragment = new ImageFragement();
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From the arguments, so a page the system re-creates keeps its image.
        imageUrl = getArguments() == null ? null : getArguments().getString("imageUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built each time the page's view is created, and the load starts again for
        // it.
        GestureImageView gestureImageView = new GestureImageView(container.getContext());
        gestureImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.setTargetImageView(gestureImageView);
        loadRequest.setLoadUrl(imageUrl);
        ImageLoaderFacade.normalLoad(getActivity(), loadRequest);
        gestureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity can be null once the fragment is detached, so the tap then does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return gestureImageView;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
