/*
 * Hosts CameraSettingsFragment in the setting_fragment container and manages the sub-pages pushed
 * on top of it. addFragment replaces the container and records each page on the back stack under
 * its class name, skipping a page already on top. The back button and the on-screen back arrow
 * both clear the whole back stack in one step, or finish the activity when it is already empty.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsFragment;
import tw.com.pelnovan.IPCamViewer.R;

public class SettingFragmentAcitivity extends FragmentActivity {
	private ImageView backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_fragment);
		setUpViews();
	}
	private void setUpViews(){
		backLayout = (ImageView) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backToFristFragment(SettingFragmentAcitivity.this);
			}
		});
		
		FragmentManager fragmentManager = getFragmentManager();
		// The root fragment is added without a back-stack entry, and only when the container is
		// empty, so a recreated activity does not get a second copy.
		if (fragmentManager.findFragmentById(R.id.setting_fragment) == null) {
			CameraSettingsFragment cameraSettingsFragment = new CameraSettingsFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.setting_fragment, cameraSettingsFragment);
			fragmentTransaction.commit();
		}
	}
	
	/**
	 * Static so that a fragment can open a sub-page through its own activity; the back-stack entry
	 * name is the new fragment's class name, which the duplicate check below compares.
	 */
	public static void addFragment(Fragment originalFragment ,Fragment newFragment) {
		FragmentManager fm = originalFragment.getActivity().getFragmentManager();
		// Skip if the same fragment is already on top of the back stack
		if(fm.getBackStackEntryCount() > 0){
			FragmentManager.BackStackEntry top = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
			if(top != null && top.getName().equals(newFragment.getClass().getName())){
				return;
			}
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.setting_fragment, newFragment).addToBackStack(newFragment.getClass().getName()).commit();
		// Runs the transaction now, so a second call that follows at once sees the new top entry
		// and is skipped.
		fm.executePendingTransactions();
	}
	
	 public void backToFristFragment(Activity context){
		FragmentManager fm = context.getFragmentManager();
		if(fm.getBackStackEntryCount() == 0){
			finish();
		}else{
			FragmentManager.BackStackEntry bse = fm.getBackStackEntryAt(0);
			if(bse == null){
				finish();
			}else{
				int id = bse.getId();
				// Pops from the first entry inclusive, which removes every pushed page and leaves
				// the root settings fragment.
				fm.popBackStack(id,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	 }
	 
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean flag = false;
		// Back is always routed to backToFristFragment and never reaches the default handler;
		// other keys go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backToFristFragment(SettingFragmentAcitivity.this);
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		 return flag;
	}
}
