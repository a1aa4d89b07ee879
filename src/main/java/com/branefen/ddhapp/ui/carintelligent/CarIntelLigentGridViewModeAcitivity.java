/*
 * Lists the extra items in PublicClass.listItemMore as a grid and moves a tapped item into
 * PublicClass.listItem. Both lists are shared static state, so changes made here are seen by any
 * screen that reads listItem later. The adapter wraps listItemMore itself, so removing an entry
 * from that list and calling notifyDataSetChanged is enough to refresh the grid. init then
 * switches between the grid layout and the empty-state text.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.IntelligentCarMoreGridAdapter;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.MarqueeTextView;

public class CarIntelLigentGridViewModeAcitivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{
	private GridView mDragGridView;
	private MarqueeTextView title;
	private IntelligentCarMoreGridAdapter adapter;
	private LinearLayout layout;
	private TextView nullText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_gridview_more);
	}

	@Override
	public void setUpViews()
	{
		title = (MarqueeTextView) findViewById(R.id.titleView);
		findViewById(R.id.returnView).setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.layout);
		nullText = (TextView) findViewById(R.id.push_msg_null);
		title.setText("");

		mDragGridView = (GridView) findViewById(R.id.intelligent_car_grid);
		mDragGridView.setOnItemClickListener(this);
		// The adapter is built only when there is something to show. With an empty list, init
		// hides the grid, so it receives no taps.
		if (PublicClass.listItemMore != null
				&& PublicClass.listItemMore.size() > 0)
		{

			adapter = new IntelligentCarMoreGridAdapter(this,
					PublicClass.listItemMore);
			mDragGridView.setAdapter(adapter);
		}
		init();

	}

	private void init()
	{
		if (PublicClass.listItemMore != null
				&& PublicClass.listItemMore.size() > 0)
		{
			layout.setVisibility(View.VISIBLE);
			nullText.setVisibility(View.GONE);
		} else
		{
			nullText.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.returnView:
			this.finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (PublicClass.listItemMore != null
				&& PublicClass.listItemMore.size() >= 0
				&& position < PublicClass.listItemMore.size())
		{
			// Inserts before the last entry of listItem so that entry stays last. For example,
			// with four entries the new item goes to index 3 and the old fourth entry moves to
			// index 4.
			PublicClass.listItem.add(PublicClass.listItem.size() - 1,
					PublicClass.listItemMore.get(position));
			PublicClass.listItemMore.remove(position);
			adapter.notifyDataSetChanged();

			doToast("");
		}
		// Runs after every tap, so moving out the last item switches the screen to the empty text.
		init();
	}

}
