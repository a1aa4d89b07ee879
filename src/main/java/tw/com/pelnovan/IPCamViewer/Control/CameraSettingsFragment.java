/*
 * Settings screen for the camera with three buttons. The Wi-Fi name is only stored on the phone
 * through Commont and waits for no camera reply. Time sync and formatting send a camera command on
 * a background task and show a toast chosen by the reply's status line.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.R;
import tw.com.pelnovan.IPCamViewer.didihu.Commont;

/** Camera settings: the camera's Wi-Fi name, setting its clock to the phone's, formatting its card. */
public class CameraSettingsFragment extends Fragment implements View.OnClickListener {

	private EditText mSsid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.camera_settings, container, false);
		mSsid = (EditText) view.findViewById(R.id.camera_wifi_ssid);
		mSsid.setText(Commont.getWifiSsid(getActivity()));
		view.findViewById(R.id.camera_wifi_save).setOnClickListener(this);
		view.findViewById(R.id.camera_sync_time).setOnClickListener(this);
		view.findViewById(R.id.camera_format).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.camera_wifi_save) {
			// Saved trimmed, so leading or trailing spaces are dropped; an empty field is stored
			// as an empty name.
			Commont.setWifiSsid(getActivity(), mSsid.getText().toString().trim());
			Toast.makeText(getActivity(), R.string.camera_setting_done, Toast.LENGTH_SHORT).show();
		} else if (id == R.id.camera_sync_time) {
			// The phone's current local time, in the pattern commandSetTimeUrl expects; the
			// command URL-encodes the space.
			send(CameraCommand.commandSetTimeUrl(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		} else if (id == R.id.camera_format) {
			send(CameraCommand.commandFormatUrl());
		}
	}

	private void send(final URL command) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return CameraCommand.sendRequest(command);
			}

			@Override
			protected void onPostExecute(String reply) {
				// The reply can arrive after the fragment has left its activity; getActivity is
				// then null and no toast is shown. A null reply from an unreachable camera counts
				// as failed.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), CameraCommand.isOk(reply) ? R.string.camera_setting_done
							: R.string.message_command_failed, Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
}
