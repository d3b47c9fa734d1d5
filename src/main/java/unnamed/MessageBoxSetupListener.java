package unnamed;

import android.view.View;

class MessageBoxSetupListener implements View.OnClickListener {

    final MessageBox messageBox;

    final View.OnClickListener listener;

    MessageBoxSetupListener(MessageBox messageBox1, View.OnClickListener onclicklistener) {
        messageBox = messageBox1;
        listener = onclicklistener;
    }

    @Override
    public void onClick(View view) {
        messageBox.dialog.dismiss();
        // Called without a null check; MessageBox only builds this wrapper with a non-null
        // listener.
        listener.onClick(view);
    }
}
