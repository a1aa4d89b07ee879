/*
 * Runs the car self-check screen. setUpViews labels the four fault categories from the saved
 * config and requests the check result. On success the JSON is cached for the account, and a
 * background thread sends messages 0 to 3 to the handler every 1.5 s. Each message marks one
 * category as a problem count or a success and moves the checking icon on to the next one. Message
 * 4 opens VehicleConditionActivity with the result and closes this screen. Server errors and
 * failures end in a toast or a blocking dialog, and isFinishing stops the sequence once the screen
 * is torn down.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarCofigItem;
import com.branefen.ddhapp.entity.CheckCarEntity;
import com.branefen.ddhapp.entity.CheckClassData;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.AnimationView;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 自检动画
 */
@SuppressLint("NewApi") public class CheckCarActivity extends BaseActivity implements RequestResultCallBack
{

    private AnimationView mAnim;
    /**
     * Cleared whenever the check sequence ends or the screen is released.
     */
    public boolean mFalg = true;
    private Activity mActivity;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    /**
     * Set by onDestroy and setRelease; it stops the thread loop, blocks the final navigation and
     * ignores late network answers.
     */
    private boolean isFinishing = false;
    private CheckCarEntity mCheckCarEntity;
    private long mStartTime;
    private long mEndTime;
    /**
     * Per-category problem counts; the handler ignores every message while this is null.
     */
    private CheckClassData mStatistic;

    private final Handler mHandler = new Handler()
    {

        public void handleMessage(Message msg)
        {
            if (mStatistic != null)
            {
                int num;
                switch (msg.what)
                {
                    // Message i reports category i (B, C, P, U in order) on the TextView for that
                    // category and marks the next one as checking. A count above zero shows the
                    // problem background with the number, for example "3"; zero shows success.
                    case 0:
                        num = Integer.parseInt(mStatistic.getCategoryBNo());
                        mTv2.setBackgroundResource(R.drawable.check);
                        if (num > 0)
                        {
                            mTv1.setBackgroundResource(R.drawable.problem);
                            mTv1.setText("" + num);
                        }
                        else
                        {
                            mTv1.setBackgroundResource(R.drawable.success);
                        }
                        break;
                    case 1:
                        num = Integer.parseInt(mStatistic.getCategoryCNo());
                        mTv3.setBackgroundResource(R.drawable.check);
                        if (num > 0)
                        {
                            mTv2.setBackgroundResource(R.drawable.problem);
                            mTv2.setText("" + num);
                        }
                        else
                        {
                            mTv2.setBackgroundResource(R.drawable.success);
                        }
                        break;
                    case 2:
                        num = Integer.parseInt(mStatistic.getCategoryPNo());
                        mTv4.setBackgroundResource(R.drawable.check);
                        if (num > 0)
                        {
                            mTv3.setBackgroundResource(R.drawable.problem);
                            mTv3.setText("" + num);
                        }
                        else
                        {
                            mTv3.setBackgroundResource(R.drawable.success);
                        }
                        break;
                    case 3:
                        num = Integer.parseInt(mStatistic.getCategoryUNo());
                        if (num > 0)
                        {
                            mTv4.setBackgroundResource(R.drawable.problem);
                            mTv4.setText("" + num);
                        }
                        else
                        {
                            mTv4.setBackgroundResource(R.drawable.success);
                        }
                        break;

                    // The last step; it skips navigation if the screen is already being destroyed.
                    case 4:
                        mFalg = false;
                        if (isFinishing)
                        {
                            return;
                        }
                        startToVehicleCondition();
                        break;
                    
                }
            }
        };
    };

    /**
     * A Thread can be started only once, so onSucess must start this at most once for each screen.
     */
    Thread thread = new Thread(new Runnable()
    {

        @Override
        public void run()
        {
            try
            {
                int i = 0;
                // On a full run it sends 0 to 3, about 1.5 s apart, and the loop ends with i equal
                // to 4, which the line after the loop sends as the navigate message. If
                // isFinishing turns true after message 1, the loop exits with i equal to 2 and
                // that index is sent instead.
                for (i = 0; i < 4 && !isFinishing; i++)
                {
                    Thread.sleep(1500);
                    mHandler.sendEmptyMessage(i);
                }
                mHandler.sendEmptyMessage(i);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        };
    });

    /**
     * The whole entity is passed under "CheckData" with code 0, and this screen finishes so Back
     * does not return to the animation.
     */
    private void startToVehicleCondition()
    {
        Intent in = new Intent(CheckCarActivity.this, VehicleConditionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CheckData", mCheckCarEntity);
        in.putExtra("code", 0);
        in.putExtras(bundle);
        startActivity(in);
        CheckCarActivity.this.finish();

    }

    private void checkCar()
    {
        RequestParams params = Params.getCarCheckResultParam();
        // The first category is marked as checking before the request; the handler moves the
        // marker along from there.
        mTv1.setBackgroundResource(R.drawable.check);
        HttpRequest request;
        mStartTime = System.currentTimeMillis();
        request = new HttpRequest();
        request.request(CheckCarActivity.this, params, CheckCarEntity.class, CheckCarActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkcar);
        mActivity = this;
    }

    @Override
    protected void onResume()
    {
        mAnim = (AnimationView) findViewById(R.id.anim_check_car);
        Drawable drawable = this.getResources().getDrawable(R.drawable.car_model_1);
        // Sizes the animation view to the car image's own pixel size.
        mAnim.setLayoutParams(new LinearLayout.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setUpViews()
    {
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mTv4 = (TextView) findViewById(R.id.tv_4);
        mAnim = (AnimationView) findViewById(R.id.anim_check_car);
        // The config's fault category codes B, C, P and U label the four rows in the same order
        // the handler reports them.
        ConfigMsgEntity item = Config.getConfigFile(CheckCarActivity.this);
        if (item != null)
        {
            List<CarCofigItem> list = Config.getConfigFile(CheckCarActivity.this).getFaultCategoryList();
            if (list != null)
            {
                for (CarCofigItem cn : list)
                {
                    String code = cn.getCode();
                    if (code.equals("B"))
                    {
                        ((TextView) findViewById(R.id.tv_111)).setText(cn.getMemo());
                    }
                    else if (code.equals("C"))
                    {
                        ((TextView) findViewById(R.id.tv_211)).setText(cn.getMemo());
                    }
                    else if (code.equals("P"))
                    {
                        ((TextView) findViewById(R.id.tv_311)).setText(cn.getMemo());
                    }
                    else if (code.equals("U"))
                    {
                        ((TextView) findViewById(R.id.tv_411)).setText(cn.getMemo());
                    }
                }
            }
        }
        // The self-check request is sent only once the views and labels are in place, so the
        // callbacks can use mTv1 to mTv4.
        checkCar();
    }

    @Override
    public void onSucess(EntityObject result, String json)
    {
        if (result.getErrorCode() == 0 && !isFinishing)
        {
            mCheckCarEntity = null;
            if (result != null)
            {
                mCheckCarEntity = (CheckCarEntity) result;
                // Passes the result back to whoever started this screen before the sequence even
                // begins.
                setCheckResult();
            }
            // Caches the raw JSON under the account id plus "CheckCarData", so the result can be
            // read back later.
            Config.saveODBBrand(mActivity, UserManager.getInstance().getAccountId().concat("CheckCarData"), json);

            // Fallback path: it rebuilds the entity from the cached JSON, and the screen finishes
            // if nothing is cached or the JSON won't parse.
            if (mCheckCarEntity == null)
            {
                String check = Config.getODBBrand(mActivity, UserManager.getInstance().getAccountId().concat("CheckCarData"));
                if (TextUtils.isEmpty(check))
                {
                    finish();
                    return;
                }
                try
                {
                    mCheckCarEntity = new Gson().fromJson(check, CheckCarEntity.class);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    finish();
                    return;
                }
            }
            mEndTime = System.currentTimeMillis();
            if (mCheckCarEntity != null)
            {
                mStatistic = mCheckCarEntity.getStatistic();
                thread.start();
            }
        }
        else if (result.getErrorCode() == 3004)
        {
            isOnlineNO();
        }
        else
        {
            doToast(R.string.car_bady_checked_failed);
            // The one-second delay keeps the toast visible before the screen is released and
            // closed.
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setRelease();
                    finish();
                }
            }, 1000);
        }

    }

    /**
     * 设置自检结果
     */
    private void setCheckResult()
    {
        Intent intent = new Intent();
        intent.putExtra("result", mCheckCarEntity);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg)
    {
        // Waits two seconds before showing the failure dialog, and skips it if the screen is
        // already finishing.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isFinishing)
                {
                    isOnlineNO();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mFalg = false;
        mAnim.destory();
        // Setting this flag stops the thread after its current sleep and makes any pending message
        // 4 return without navigating.
        isFinishing = true;
    }

    private void setRelease()
    {
        mFalg = false;
        mAnim.destory();
        isFinishing = true;

    }

    /**
     * The dialog can't be cancelled, so its single button is the only way out, and it releases the
     * animation before finishing.
     */
    private void isOnlineNO()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.obd_checkfail)).setCancelable(false).setNegativeButton("\u7ead\ue1bc\u757e", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                setRelease();
                CheckCarActivity.this.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
