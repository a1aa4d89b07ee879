/*
 * Lets the user submit feedback text together with a category picked from three preset strings. A
 * text watcher keeps a character counter in step with the input. On commit, the trimmed text is
 * URL-encoded and the category text is mapped to an id from 1 to 3 before one request is sent. A
 * success clears the text box, and a failure leaves it for another try.
 */
package com.branefen.ddhapp.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 意见反馈
 * 
 */
public class MineRecord extends BaseActivity implements View.OnClickListener,
		RequestResultCallBack {

	private ImageView returnView;
	private TextView titleView;
	private EditText recordEdit;
	private TextView recordTextLen;
	/**
	 * The text in this field decides the category id sent on commit.
	 */
	private AutoCompleteTextView record_type;
	private Button commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_record);
	}

	@Override
	public void setUpViews() {
		returnView = (ImageView) findViewById(R.id.returnView);
		returnView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.my_record);
		recordEdit = (EditText) findViewById(R.id.record_edit);
		recordTextLen = (TextView) findViewById(R.id.text_size_p);
		record_type = (AutoCompleteTextView) findViewById(R.id.record_type);
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(this);
		recordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the characters of the current text, e.g. 12 characters show "12/250".
				recordTextLen.setText(s.toString().length() + "/250");
			}
		});

		initRocordTypeList();
	}

	private void initRocordTypeList() {
		// The same three strings are compared against the field's text in commitRecordData to pick
		// the id.
		String[] newArrays = new String[] { getString(R.string.opinion),
				getString(R.string.opinion_1), getString(R.string.opinion_2) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, newArrays);
		record_type.setAdapter(adapter);
		// Tapping the field opens the drop-down with all three options.
		record_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AutoCompleteTextView auto = (AutoCompleteTextView) view;
				auto.showDropDown();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.commit:
			commitRecordData();
			break;
		default:
			break;
		}
	}

	private void commitRecordData() {
		// Trimming runs before encoding, so input that is only whitespace ends up empty and is
		// rejected below. Java always supports "UTF-8", so the catch does not run in practice.
		String content = recordEdit.getText().toString().trim();
		try {
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!Tools.isEmpty(content)) {
			HttpRequest http = new HttpRequest();
			String text = record_type.getText().toString();
			// Mapping: the opinion_2 text gives 3, the opinion_1 text gives 2, and anything else,
			// including typed or empty text, stays 1.
			int typeId = 1;
			if (text.equals(getString(R.string.opinion_2))) {
				typeId = 3;
			} else if (text.equals(getString(R.string.opinion_1))) {
				typeId = 2;
			}

			http.request(this, Params.getRecordDataParam(typeId, content),
					EntityObject.class, this);
		} else {
			doToast(R.string.mine_record_not_empty);
		}
	}

	@Override
	public void onSucess(EntityObject result,String json) {
		if (result.getErrorCode() == 0) {
			doToast(R.string.mine_record_sucess);
			// The box is cleared only on success, so rejected text stays in place to send again.
			recordEdit.setText("");
		} else {
			doToast(R.string.mine_record_failed);
		}
	}

	/**
	 * Transport failures show the same failure message as a rejected submission.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		doToast(R.string.mine_record_failed);
	}

}
