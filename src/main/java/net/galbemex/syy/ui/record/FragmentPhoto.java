/*
 * Shows one image in a zoomable PhotoView, picked from either a path or a drawable resource. Each
 * factory method writes path, drawableId and isLocal into the fragment arguments, and initData
 * reads them back and chooses how to load the image, with Glide falling back to an error image for
 * path-based loads.
 */
package net.galbemex.syy.ui.record;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import net.galbemex.syy.R;
import net.galbemex.syy.base.BaseFragment;

import uk.co.senab.photoview.PhotoView;

public class FragmentPhoto extends BaseFragment {
    private String path;
    private int isLocal = 0;
    private int drawableId;
    private PhotoView photoView;

    /**
     * drawableId is set to -1 so that, if mode 7 is paired with this factory, the drawable branch
     * shows nothing.
     */
    public static FragmentPhoto newInstance(String path, int isLocal) {
        FragmentPhoto f = new FragmentPhoto();
        Bundle b = new Bundle();
        b.putString("path", path);
        b.putInt("drawableId",-1);
        b.putInt("isLocal", isLocal);
        f.setArguments(b);
        return f;
    }
    public static FragmentPhoto newInstance(int drawableId, int isLocal) {
        FragmentPhoto f = new FragmentPhoto();
        Bundle b = new Bundle();
        // The empty path only matters if isLocal is not 7, since that is when Glide loads path.
        b.putString("path", "");
        b.putInt("drawableId",drawableId);
        b.putInt("isLocal", isLocal);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayout() {
        return R.layout.photoview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: path null, isLocal 0 and drawableId 0.
        if(bundle != null) {
            path = bundle.getString("path");
            isLocal = bundle.getInt("isLocal");
            drawableId = bundle.getInt("drawableId");
        }

        photoView = (PhotoView) view.findViewById(R.id.photoview);
        // FIT_CENTER scales the whole image to fit inside the view before any zooming.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 1: local file, 7: drawable resource, otherwise: path loaded as given
        if(isLocal == 1){
            Glide.with(mContext).load(new File(path)).error(R.mipmap.mis_default_error).into(photoView);
        }
        if(isLocal == 7) {
            // The -1 check skips setImageDrawable when no drawable id was given.
            if(drawableId !=-1){
                photoView.setImageDrawable(getResources().getDrawable(drawableId));
            }
        }else {
            Glide.with(mContext).load(path).error(R.mipmap.mis_default_error).into(photoView);
        }
    }

    @Override
    protected void initView() {

    }

}
