/*
 * Entry screen for the find section: it inflates its layout, hides the return button, clears the
 * title and sends each of four tiles to its own screen. onCreateView stores the root view in
 * mainView, and onActivityCreated then calls init, which looks up the tiles inside that root. init
 * therefore depends on onCreateView having run first.
 */
package com.branefen.ddhapp.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowledgeMoreActivity;

public class FindFragment extends BaseFragment implements View.OnClickListener{

    private View toDDY, toShine, toCarShow, toCar, mainView;
    /**
     * One Intent is reused for every click; each branch only changes its target class before
     * starting it.
     */
    private Intent intent = new Intent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_find_fragment, container, false);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * All lookups go through mainView, which is set only in onCreateView.
     */
    private void init() {
        ((ImageView)mainView.findViewById(R.id.returnView)).setVisibility(View.GONE);
        ((TextView)mainView.findViewById(R.id.titleView)).setText("");
        
        toDDY = (LinearLayout) mainView.findViewById(R.id.find_lay1);
        toShine = (LinearLayout) mainView.findViewById(R.id.find_lay2);
        toCarShow = (LinearLayout) mainView.findViewById(R.id.find_lay3);
        toCar = (LinearLayout) mainView.findViewById(R.id.find_lay4);

        toDDY.setOnClickListener(FindFragment.this);
        toShine.setOnClickListener(FindFragment.this);
        toCarShow.setOnClickListener(FindFragment.this);
        toCar.setOnClickListener(FindFragment.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.find_lay1:
            intent.setClass(getActivity(),FindDiDiEngagementActivity.class);
            startActivity(intent);
            break;
            case R.id.find_lay2:
                intent.setClass(getActivity(), FindShineActivity.class);
                startActivity(intent);
                break;
            case R.id.find_lay3:
                // The third tile opens no screen and only shows a toast.
                doToast("");
                break;
            case R.id.find_lay4:
                intent.setClass(getActivity(), CarServiceKnowledgeMoreActivity.class);
                startActivity(intent);
                break;
        }
    }

}
