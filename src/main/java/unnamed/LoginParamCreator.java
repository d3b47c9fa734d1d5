/*
 * Parcelable creator for LoginParam. It rebuilds an instance from a Parcel through LoginParam's
 * constructor taking a Parcel and null, and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.channel.LoginParam;

public final class LoginParamCreator
        implements Parcelable.Creator<LoginParam>
{
    public LoginParam createFromParcel(Parcel source)
    {
        return new LoginParam(source, null);
    }
    
    public LoginParam[] newArray(int size)
    {
        return new LoginParam[size];
    }
}
