/*
 * Opens WebViewFragment2 in the parent dialog with the face's guideUrl, under the same AGENT_URL
 * key that the agent entry uses.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import com.taobao.apad.mytao.ui.ChooseAddressFace;

/**
 * 驿站使用引导按钮点击监听，打开引导页面
 * 
 * 
 */
public class GuideClickListener2 implements View.OnClickListener {
	final ChooseAddressFace face;

	public GuideClickListener2(ChooseAddressFace face) {
		this.face = face;
	}

	@Override
	public void onClick(View v) {

		final Bundle b = new Bundle();
		b.putString("AGENT_URL", face.guideUrl);
		face.getParent().showFace(WebViewFragment2.class, b);
	}
}
