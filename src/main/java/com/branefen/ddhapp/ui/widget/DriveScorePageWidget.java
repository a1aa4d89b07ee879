/*
 * Shows the car's overall drive score page: a circular bar, a star rating, the score number and a
 * description taken from config. The constructor inflates the layout and binds the views. It first
 * displays the score stored by Config, then requests a fresh score over HTTP with this object as
 * the callback. A successful answer is saved back to Config and redrawn through the same
 * setDriveScoreData path, so cached and live data are displayed the same way.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CarCofigItem;
import com.branefen.ddhapp.entity.CarbabyScoreEntity;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OBDDriverAllScoreData;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.carbaby.CarbabyFragment;

/**
 * @ClassName: DriveScorePageWidget
 * @Description:车宝整体评分
 */
public class DriveScorePageWidget extends BasePageWidget implements RequestResultCallBack {
    private final String TAG = "DriveScorePageWidget";

    private final View mView;

    private TextView scoreView;


    private TextView scoreDesView;

    private CircleBar scoreCircle;

    private StarView startView;
    private CarbabyScoreEntity scoreData;

    private FrameLayout layout;

    private Button btnStartScore;
    private CarbabyFragment mParent;
    private Context mContext;
    private TextView zore;

    public DriveScorePageWidget(CarbabyFragment parent) {
        mParent = parent;
        mContext = parent.getActivity();
        // Inflated without a parent; mView must be assigned before setUpView, since every lookup
        // goes through it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.carbaby_car_score, null);
        setUpView();
        showCarInfoDefault();
    }

    private void setUpView() {
        layout = (FrameLayout) mView.findViewById(R.id.car_score_lay);

        btnStartScore = (Button) mView.findViewById(R.id.btn_start_score);
        // The parent fragment handles the start-button tap.
        btnStartScore.setOnClickListener(mParent);

        scoreCircle = (CircleBar) mView.findViewById(R.id.circle);
        startView = (StarView) mView.findViewById(R.id.sv_score_flag);
        scoreView = (TextView) mView.findViewById(R.id.tv_drive_score);
        scoreDesView = (TextView) mView.findViewById(R.id.tv_drive_des);
        zore = (TextView) mView.findViewById(R.id.drive_zore);
        // The cached score is shown first; the request below replaces it when onSucess receives an
        // answer.
        readDriveScoreData();

        requestScoreData();
    }

    /**
     * @Description: 读取的驾驶评分
     */
    private void readDriveScoreData() {
        setDriveScoreData(Config.getODBDriveScore(mContext));
    }

    /**
     * @Description: 显示车身信息
     */
    public void showCarInfoDefault() {

    }

    /**
     * @Description: 驾驶评分
     * @param data
     */
    public void setDriveScoreData(CarbabyScoreEntity data) {
        // A missing score or one of 0 or below hides the score layout and shows the zero
        // placeholder instead.
        if (data != null && data.getDriveScore() > 0) {

            layout.setVisibility(View.VISIBLE);
            zore.setVisibility(View.GONE);
            System.out.println(" bu wei null" + data.getDriveScore());
            int score = (int) data.getDriveScore();
            scoreCircle.update(score, 1000);
            scoreView.setText(mContext.getString(R.string.car_bady_score_txt,
                    String.valueOf(score)));
            // This later setText replaces the formatted string set just above, so the view shows
            // only the bare number.
            scoreView.setText(String.valueOf(score));
            // An empty grade becomes "0" so Integer.valueOf gets a number; any other non-numeric
            // grade would throw NumberFormatException.
            if (Tools.isEmpty(data.getDriveGrade())) {
                data.setDriveGrade("0");
            }
            startView.setStarCount(Integer.valueOf((data.getDriveGrade())));

            ConfigMsgEntity config = Config.getConfigFile(mContext);
            if (config != null) {
                CarCofigItem item = config.getDriveGradeItemByCode(String.valueOf(data
                        .getDriveGrade()));
                if (item != null) {
                    // The memo is split on a fixed separator. The loop drops the first segment,
                    // puts a newline after the second and appends the rest directly, so segments
                    // a, b, c, d give "b\ncd"; a memo without the separator yields empty text.
                    String scr[] = item.getMemo().split("\u951b\ufffd");
                    int leng = scr.length;
                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < leng; i++) {
                        if (i != 0) {
                            if (i == 1) {
                                buff.append(scr[i] + "\n");
                            } else {
                                buff.append(scr[i]);
                            }

                        }
                    }
                    scoreDesView.setText(buff.toString());
                }
            }
        } else {
            layout.setVisibility(View.GONE);
            zore.setVisibility(View.VISIBLE);
        }
    }

    public void requestScoreData() {
        HttpRequest http = new HttpRequest();
        // This object is passed as the callback, so the result arrives in onSucess or onFailure.
        http.request(mContext, Params.get_OBD_Driver_Score_All_Params(), CarbabyScoreEntity.class, this);
    }

    /**
     * @Description: 显示驾驶行为
     * @param data
     */
    public final void showDrivingScoreData(OBDDriverAllScoreData data) {

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        if (result instanceof CarbabyScoreEntity) {
            scoreData = (CarbabyScoreEntity) result;
            // Saved before display so that readDriveScoreData shows this score the next time the
            // widget is constructed.
            Config.saveODBDriveScore(mContext, scoreData);
            setDriveScoreData((CarbabyScoreEntity) result);

        }

    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }

}
