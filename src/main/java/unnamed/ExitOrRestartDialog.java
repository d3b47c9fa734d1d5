/*
 * Dialog fragment offering confirm and restart buttons plus a tip checkbox, each wired to a small
 * listener that holds this fragment. The listeners update the RuntimeSettings tip flag and dismiss
 * the dialog. onDismiss then either reinitialises MainActivity, when RestartClickListener has set
 * restartOnDismiss, or exits the application.
 */
package unnamed;

import com.taobao.apad.R;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

public class ExitOrRestartDialog extends DialogFragment {

	/**
	 * Written by RestartClickListener before it dismisses, and read in onDismiss.
	 */
	boolean restartOnDismiss = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.dialog_window);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.exit_or_restart_dialog, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// The dialog is captured so the button listeners can dismiss it and find the checkbox
		// through it.
		final Dialog dialog = getDialog();

		((CheckBox) view.findViewById(R.id.tag_checkbox))
				.setOnCheckedChangeListener(new TipCheckedListener(this));

		((Button) view.findViewById(R.id.dialog_confirm))
				.setOnClickListener(new ConfirmClickListener(this, dialog));

		((Button) view.findViewById(R.id.dialog_restart))
				.setOnClickListener(new RestartClickListener(this, dialog));
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Any dismissal not preceded by a restart click exits the app.
		if (restartOnDismiss) {
			MainActivity.getInstance().init();
		} else {
			APadApplication.exit();
		}
	}
}
