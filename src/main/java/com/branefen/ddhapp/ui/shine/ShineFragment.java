/*
 * Shows a feed of posts in a custom pull-to-refresh list and loads it from the server one page at
 * a time, using the last card id seen as the cursor. A refresh, or a tap on the new-posts banner,
 * resets minId to "0" and fetches the first page. Load-more keeps minId, so the next page
 * continues after the last card shown. The fresh flag is set by the list listeners and the banner,
 * then read by the response handler and the Handler: 0 means refresh and 1 means load-more. A
 * broadcast triggers a count request keyed by maxId, the newest card id from the last refresh, and
 * a non-"0" count shows the banner. A camera or gallery chooser leads through a crop step to the
 * add-post screen.
 */
package com.branefen.ddhapp.ui.shine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.ShinePostAdapter;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineCountEntity;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.entity.ShineThemeEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.mine.MineShineActivity;
import com.branefen.ddhapp.ui.widget.CustomListView;
import com.branefen.ddhapp.ui.widget.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.List;

public class ShineFragment extends BaseFragment implements View.OnClickListener,RequestResultCallBack, AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener {
    /**
     * Broadcast action that triggers requestDataCount through myReceiver, which is registered in
     * onActivityCreated.
     */
    private static final String ACTION = "com.branefen.shine.newcount";
    private List<ShineItemEntity> dataList;
    private RelativeLayout layout;
    private TextView shineNewCount;
    private ImageView toMyPost;
    private ImageView addPost;
    private CustomListView mListView;
    private ShinePostAdapter postAdapter = null;
    private String minId = "0";//最小ID
    private String maxId = "0";//最大ID
    /**
     * Loading mode: 0 is a refresh from the top and 1 is load-more. It is set before requestData
     * and read again when the response arrives.
     */
    private int fresh = 0;
    /**
     * Set by a banner tap so the list scrolls back to row 0 once the new page is shown. It is
     * cleared on a non-empty page or on failure.
     */
    private boolean clickFlush = false;
    private boolean onBack = false;
    /**
     * Guards FirstRequest so that the first page and theme requests run only once per fragment
     * instance.
     */
    private boolean firstReq = false;

    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;
    /**
     * Branches on fresh, not on msg.what, so LOAD_DATA_FINISH and REFRESH_DATA_FINISH both end
     * whichever animation the current mode started.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (fresh) {
                case 0: //刷新
                    mListView.onRefreshComplete();
                    break;
                case 1://给更多
                    mListView.onLoadComplete();
                    break;
            }
        }
    };

    /**
     * 拍照传的值
     */
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Request codes for the gallery pick and the camera capture, matched in onActivityResult.
     */
    private static int FROM_GALLERY = 1;
    private static int FROM_CAMERA = 2;
    /**
     * Fixed file the camera writes its photo to. CROP is the crop output whose path is later
     * passed to ShineAddPostActivity.
     */
    private static String CARMER = new StringBuilder(String.valueOf(Common.SDCARD_CACHE_IMG_PATH)).append(
            "CARMERTEMP.JPEG").toString();
    private static String CROP = new StringBuilder(String.valueOf(
            Common.SDCARD_CACHE_IMG_PATH)).append("CROPTEMP.JPEG").toString();

    private Uri CropUri;// 图片uri
    private String headIconPath;// 图片地址
    private View topView;

    private View mainView;
    private int page = 0;
    private final int SIZE = 10;
    /**
     * Callback for the theme request. A success only logs the raw JSON and a failure is ignored.
     */
    RequestResultCallBack shineThemeCallback = new RequestResultCallBack() {
        @Override
        public void onSucess(EntityObject result, String jsonData) {
            Logger.e("", jsonData.toString());
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {

        }
    };

    public ShineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.tab_shine, container, false);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Pairs with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(myReceiver, filter);
        initView();

    }

    /**
     * 当前fragment第一次被点开时请求数据
     */
    public void FirstRequest() {
        // The first call loads page one with whatever minId and fresh hold at that moment
        // (initially "0" and 0) and requests themes. Later calls do nothing.
        if (!firstReq) {
            firstReq = true;
            requestData();
            getShineTheme();
        }
    }

    private void initView() {

        toMyPost = (ImageView) mainView.findViewById(R.id.to_my_post);
        toMyPost.setOnClickListener(this);
        addPost = (ImageView) mainView.findViewById(R.id.add_post);
        addPost.setOnClickListener(this);
        layout = (RelativeLayout) mainView.findViewById(R.id.shine_new_layout);
        layout.setOnClickListener(this);
        shineNewCount = (TextView) mainView.findViewById(R.id.shine_new_count);
        mListView = (CustomListView) mainView.findViewById(R.id.zListView1);
        // Starts with no rows and type 0. Rows arrive through refreshData in showShineData.
        postAdapter = new ShinePostAdapter(getActivity(), null, 0, this);
        mListView.setAdapter(postAdapter);

        mListView.setonRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting the cursor to "0" asks for the newest page. The banner is hidden
                // because those posts are about to be loaded.
                fresh = 0;
                minId = "0";
                closeNewShineCount();
                requestData();
            }
        });

        mListView.setonLoadListener(new CustomListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // minId still holds the last card id of the previous page, so this request
                // continues from there.
                fresh = 1;
                requestData();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The network check runs before every button, including the chooser's cancel and
        // background, so without a connection none of them respond.
        if (!Utils.isNetworkConnected(getActivity())) {
            super.doToast("\u7f03\u6220\u7cb6\u5bb8\u53c9\u67c7\u5bee\ufffd\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u6769\u70b4\u5e34\u7f03\u6220\u7cb6\u935a\u5ea8\u5678\u7487\ufffd...");
            return;
        }
        switch (v.getId()) {
            case R.id.to_my_post:
                Intent it = new Intent(getActivity(), MineShineActivity.class);
                startActivityForResult(it, 100);

                break;
            case R.id.add_post:
                uploadEvent("event_submit_share");
                startActivity(ShineThemeActivity.class);

                break;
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
            // Acts like a pull-to-refresh but also sets clickFlush, so the list jumps to the top
            // when the data arrives.
            case R.id.shine_new_layout:
                closeNewShineCount();
                clickFlush = true;
                minId = "0";
                fresh = 0;
                requestData();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the page size SIZE, the cursor minId and the user's session id. The reply comes back
     * to this fragment's onSucess or onFailure.
     */
    private void requestData() {
        startProgressDialog();
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.get_Shine_Post(SIZE + "", minId + "", UserManager.getInstance()
                .getUserData(getActivity()).getSessionId());
        http.request(getActivity(), params, ShineDataEntity.class, this);
        page++;
    }

    /**
     * Asks how many posts are newer than maxId. The reply reaches onSucess as a ShineCountEntity.
     */
    private void requestDataCount() {
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.getShinePostCountNumber(maxId + "", UserManager.getInstance()
                .getUserData(getActivity()).getSessionId());
        http.request(getActivity(), params, ShineCountEntity.class, this);
    }

    private void getShineTheme() {
        HttpRequest http = new HttpRequest();
        http.request(getActivity(), Params.getShineTheme(), ShineThemeEntity.class, shineThemeCallback);
    }

    /**
     * The feed and count requests share this callback and are told apart by the result's runtime
     * type. The dialog is stopped and the list animation ended for either kind.
     */
    @Override
    public void onSucess(EntityObject result, String jsonData) {
        stopProgressDialog();
        handler.sendEmptyMessage(REFRESH_DATA_FINISH);
        if (result.getErrorCode() == 0 && result != null && result instanceof ShineDataEntity) {
            ShineDataEntity shine = (ShineDataEntity) result;
            showShineData(shine);
        } else if (result.getErrorCode() == 0 && result != null && result instanceof ShineCountEntity) {
            ShineCountEntity count = (ShineCountEntity) result;
            showNewShineCount(count);
        }

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        stopProgressDialog();
        super.doToast(errorMsg);
        clickFlush = false;
        handler.sendEmptyMessage(LOAD_DATA_FINISH);

    }

    /**
     * Example: a page of cards 50 down to 41 sets minId to "41". On a refresh maxId becomes "50",
     * and on load-more maxId is kept. An empty page hides the footer and shows a toast.
     */
    private void showShineData(ShineDataEntity shine) {
        dataList = shine.getResults();
        if (dataList != null && dataList.size() > 0) {
            minId = dataList.get(dataList.size() - 1).getCardId();
            if (fresh == 0) {
                maxId = dataList.get(0).getCardId();
            }
            mListView.setVisibleFooterView();
            // fresh is passed with the page, so the adapter receives 0 for a refresh or 1 for
            // load-more.
            postAdapter.refreshData(dataList, fresh);
            if (clickFlush) {
                clickFlush = false;
                mListView.setSelection(0);
            }

        } else {
            mListView.setHideFooterView();
            super.doToast("\u752f\u6827\u74d9\u5bb8\u832c\u7ca1\u9352\u677f\u7c33\u6d5c\ufffd...");
        }
    }

    private void showNewShineCount(ShineCountEntity count) {
        // The count arrives as a string. "0" leaves the banner as it was; any other value shows it
        // with the number in its text.
        if (!count.getResults().equals("0")) {
            layout.setVisibility(View.VISIBLE);
            shineNewCount.setText("\u93c5\u638d\u7af4\u93c5\u6393\u6e41\u6d5c\ufffd" + count.getResults() + "\u5bee\u72b3\u67ca\u752f\u6827\u74d9");
        }

    }

    private void closeNewShineCount() {
        layout.setVisibility(View.GONE);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Inflates the chooser overlay once and adds it to the activity's decor view so it covers the
     * whole window. Later calls only replay the scale animations and show it. Its buttons route
     * back through onClick.
     */
    private void changeHeadIcon() {
        if (topView == null) {
            topView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_headicon_choice, null);
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(topView);
            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }
        topView.findViewById(R.id.from_camera).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay without removing it, so changeHeadIcon can show it again.
     */
    private void closeChoiceView() {
        onBack = false;
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }

    }

    public final int HEAD_ICON_SIZE_W = 600;
    public final int HEAD_ICON_SIZE_H = 600;
    /**
     * Request code for the crop activity, handled in onActivityResult.
     */
    public final int FROM_CAMERA_CROP = 0x3000;

    /**
     * 从相册获取
     */
    private void fromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, FROM_GALLERY);
    }

    /**
     * 调用照相机获取
     */
    private void fromCamera() {
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Common.SDCARD_CACHE_IMG_PATH;
            File file = null;
            // A target file is prepared only when external storage is mounted. Otherwise file
            // stays null and no camera intent is started.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists())
                    fileDir.mkdirs();
                file = new File(CARMER);


            }

            if (file != null) {
                // Kept in a field because a capture with EXTRA_OUTPUT can return no data Intent,
                // so onActivityResult crops from this Uri instead.
                headIconPath = file.getPath();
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
        // A gallery result carries its Uri in data. The later branches cover camera and crop
        // results whose data Intent is null.
        if (data != null && getActivity().RESULT_OK == resultCode) {
            if (requestCode == FROM_GALLERY) {
                startCropPicture(data.getData());
            } else if (requestCode == FROM_CAMERA) {
                startCropPicture(CropUri);
            } else if (requestCode == FROM_CAMERA_CROP) {

                toAddPost();
            }
        } else if (requestCode == FROM_CAMERA && getActivity().RESULT_OK == resultCode) {
            startCropPicture(CropUri);
        } else if (requestCode == FROM_CAMERA_CROP && getActivity().RESULT_OK == resultCode) {

            toAddPost();
        }

    }

    private void toAddPost() {
        Intent intent = new Intent(getActivity(), ShineAddPostActivity.class);
        // The same CROP file that startCropPicture told the crop activity to write.
        intent.putExtra("path", CROP);
        startActivity(intent);
    }

    /**
     * Asks the system crop activity for a square 600x600 JPEG written to the CROP file, with no
     * bitmap returned inline. The result comes back under FROM_CAMERA_CROP. A null Uri is ignored.
     */
    private void startCropPicture(final Uri uri) {
        if (uri == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);
                intent.putExtra("scale", true);
                Logger.e("", "file://" + CROP);
                Uri CropUri = Uri.parse("file://" + CROP);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", false); // face detection
                intent.putExtra("return-data", false);
                startActivityForResult(intent, FROM_CAMERA_CROP);
            }
        }.start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Any broadcast with ACTION starts a count request. The banner appears only if that count is
     * not "0".
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                requestDataCount();
            }
        }
    };

    /**
     * 获取oninoclickAddPost值
     */
    public boolean getOnclickAddPost() {
        return onBack;
    }

    /**
     * Hides the chooser and returns false in every case.
     */
    public boolean onBackPressedFragment() {
        closeChoiceView();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);
    }

    private CustomProgressDialog progressDialog = null;

    /**
     * The dialog is created lazily and cannot be cancelled. stopProgressDialog drops the
     * reference, so the next start creates a new one.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("\u9354\u72ba\u6d47\u6d93\ufffd...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
