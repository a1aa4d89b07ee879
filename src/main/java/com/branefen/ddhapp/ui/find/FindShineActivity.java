/*
 * Hosts three tabbed fragments (new, hot and theme) in one container, plus a flow for adding a
 * post. In that flow the user picks an image from the gallery or takes one with the camera, and
 * its file path goes to CutViewActivity. add_post shows an overlay of choices that is built once
 * and reused. Its buttons share this activity's onClick, and the onBack flag records whether the
 * overlay is open. The back key checks that flag to close the overlay instead of finishing the
 * activity.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.ui.BaseFragmentActivity;
import com.branefen.ddhapp.ui.cutview.CutViewActivity;

import java.io.File;

public class FindShineActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private RadioButton mShineNew, mShineHot, mShineTheme;
    private FindShineHotFragment hot;
    private FindShineNewFragment newF;
    private FindShineThemeFragment theme;
    private View topView;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static int FROM_GALLERY = 1;
    private static int FROM_CAMERA = 2;
    private ImageView back, addPost;
    private Uri CropUri;
    /**
     * Fixed output path for camera shots; every capture uses the same file name.
     */
    private static String CARMER = Common.SDCARD_CACHE_IMG_PATH
            + "CARMERTEMP.JPEG";
    private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";

    /**
     * True while the choice overlay is showing; add_post sets it and closeChoiceView clears it.
     */
    private boolean onBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_shine);
        initFragment();
    }

    @Override
    public void setUpViews() {
        back = ((ImageView) findViewById(R.id.to_my_post));
        back.setOnClickListener(this);

        addPost = (ImageView) findViewById(R.id.add_post);
        addPost.setOnClickListener(this);

        mShineNew = (RadioButton) findViewById(R.id.shine_new_btn);
        mShineNew.setOnClickListener(this);
        mShineHot = (RadioButton) findViewById(R.id.shine_hot_btn);
        mShineHot.setOnClickListener(this);
        mShineTheme = (RadioButton) findViewById(R.id.shine_theme_btn);
        mShineTheme.setOnClickListener(this);
    }

    private void initFragment() {
        // All three fragments share one container and are registered under the tags that
        // setCurrentFramentByTag later uses to switch between them.
        addFragment(R.id.car_il_fragment, hot = new FindShineHotFragment(),
                "TAG_HOT");
        addFragment(R.id.car_il_fragment, theme = new FindShineThemeFragment(),
                "TAG_THEME");
        addFragment(R.id.car_il_fragment, newF = new FindShineNewFragment(),
                "TAG_NEW");
        commit();
        // The new tab is selected first; tab colors are not set here, so the starting text colors
        // come from the layout.
        setCurrentFramentByTag("TAG_NEW");
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.shine_new_btn:
            setCurrentFramentByTag("TAG_NEW");
            setCurrentFragmentTabColor("TAG_NEW");
            break;
        case R.id.shine_hot_btn:
            // The hot and theme tabs call requestUrl on every click before they are shown, while
            // the new tab does not.
            hot.requestUrl();
            setCurrentFramentByTag("TAG_HOT");
            setCurrentFragmentTabColor("TAG_HOT");
            break;
        case R.id.shine_theme_btn:
            theme.requestUrl();
            setCurrentFramentByTag("TAG_THEME");
            setCurrentFragmentTabColor("TAG_THEME");
            break;
        case R.id.to_my_post:
            finish();
            break;
            
        case R.id.add_post:
            onBack = true;
            changeHeadIcon();
            break;
            
        // view_bg, from_camera, from_gallery and cancel belong to the overlay, and their listeners
        // are attached in changeHeadIcon.
        case R.id.view_bg:
            closeChoiceView();
            break;

        case R.id.from_camera:
            closeChoiceView();
            fromCamera();
            break;

        case R.id.from_gallery:
            closeChoiceView();
            fromGallery();
            break;

        case R.id.cancel:
            closeChoiceView();
            break;
        default:
            break;
        }
    }
    
    /**
     * Sets all three tabs to ser_blue, then turns the selected one white; an unknown tag leaves
     * all three blue.
     */
    private void setCurrentFragmentTabColor(String tag) {
        getResources().getColor(R.color.car_main_textview);
        mShineNew.setTextColor(getResources().getColor(R.color.ser_blue));
        mShineHot.setTextColor(getResources().getColor(R.color.ser_blue));
        mShineTheme.setTextColor(getResources().getColor(R.color.ser_blue));
        if (tag.equals("TAG_NEW"))
            mShineNew.setTextColor(getResources().getColor(R.color.white));
        else if (tag.equals("TAG_HOT"))
            mShineHot.setTextColor(getResources().getColor(R.color.white));
        else if (tag.equals("TAG_THEME"))
            mShineTheme.setTextColor(getResources().getColor(R.color.white));

    }

    private void changeHeadIcon() {
        // The overlay is inflated and added to the window's decor view only once; later calls just
        // replay the scale animations and make it visible again.
        if (topView == null) {
            topView = LayoutInflater.from(this).inflate(
                    R.layout.mine_headicon_choice, null);
            ((ViewGroup) getWindow().getDecorView()).addView(topView);
            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }
        topView.findViewById(R.id.from_camera).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());

        topView.setVisibility(View.VISIBLE);
    }

    private void closeChoiceView() {
        onBack = false;
        // topView exists only after add_post has been clicked at least once.
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    private void fromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, FROM_GALLERY);
    }

    private void fromCamera() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File file = null;
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Common.SDCARD_CACHE_IMG_PATH;
            // If external storage is not mounted, file stays null and the camera is never
            // launched, with nothing shown to the user.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(CARMER);
            }
            if (file != null) {
                // Passing this URI as EXTRA_OUTPUT makes the camera write the full image to the
                // CARMER path, which toCrop later reads.
                CropUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
                startActivityForResult(openCameraIntent, FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a gallery pick, the returned content URI is queried for its DATA column, and the
        // first row gives the image's file path.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                Uri originalUri = data.getData();
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = this.getContentResolver().query(originalUri,
                        proj, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                cursor.close();
                System.out.println("" + path);
                toCrop(path);
            } else if (requestCode == FROM_CAMERA) {
                System.out.println("***********" + CARMER);
                toCrop(CARMER);
            }

        } else if (requestCode == FROM_CAMERA && resultCode == RESULT_OK) {
            // The camera may return no data when the photo was written to the output file
            toCrop(CARMER);
            // In both camera branches toCrop gets the fixed CARMER path, not anything taken from
            // the returned data.
            System.out.println("***********" + CARMER);
        }
    }

    /**
     * The image path is passed as the "url" extra, and themeId is always "0" from this screen.
     */
    private void toCrop(String url) {
        Logger.i("", "url = "+url);
        Intent intent = new Intent(this, CutViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("themeId", "0");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips the superclass handling, so exit alone decides: it closes the overlay
        // if it is open and otherwise finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        if (onBack == true) {
            closeChoiceView();
        } else {
            finish();
        }
    }

}
