/*
 * Asks the package manager whether any service answers an intent named after IFidoService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.garletra.android.framework.service.IFidoService;

import java.util.List;

/**
 * 检查指纹认证服务是否已安装：-1 未安装，0 可用
 */
public class ServiceVersionChecker {

    public static int checkServiceVersion(Context context) {
        // The intent action is the interface's fully qualified class name.
        Intent intent = new Intent(IFidoService.class.getName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // A null or empty match list gives -1; any match gives 0, whatever its version.
        return services == null || services.isEmpty() ? -1 : 0;
    }
}
