/*
 * Logs the click, then opens WebViewFragment2 in the parent dialog with the face's agentUrl under
 * the AGENT_URL key.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.mytao.ui.ChooseAddressFace;

/**
 * 代理入口点击监听，打开代理页面
 * 
 * 
 */
public class AgentClickListener implements View.OnClickListener {
	final ChooseAddressFace face;

	public AgentClickListener(ChooseAddressFace face) {
		this.face = face;
	}

	@Override
	public void onClick(View v) {

		UtLogger.clickView("DeliverStation", R.string.ut_showorder);
		final Bundle b = new Bundle();
		// agentUrl is read when the click happens; the entry is only visible when onCreate set it
		// to a non-empty value.
		b.putString("AGENT_URL", face.agentUrl);
		face.getParent().showFace(WebViewFragment2.class, b);
	}
}
