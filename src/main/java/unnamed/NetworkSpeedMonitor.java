/*
 * Classifies the network as Fast or Slow from timed CDN and MTOP probes, and keeps its tuning in
 * the private SharedPreferences file "SpeedModel". The constructor reloads saved times,
 * thresholds, delay, smoothing factor, URLs, switch and last state. applyParameterFromConfig
 * overrides these from a string map and persists each one. The probe-time setters shift the
 * current value into the previous one before storing, so computeNetworkSpeed can blend the two
 * with smoothingFactor and compare the result against the thresholds. networkChanged sets all
 * times to -1, and a changed result is saved under Monitor_Speed_State.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import java.util.Map;

/**
 * 网络请求时间监控器
 * 
 */
class NetworkSpeedMonitor {

	private long previousCdnNetworkTime;	// 上次CDN请求耗时(ms)
	private long previousMtopNetworkTime;	// 上次MTOP请求耗时(ms)
	private long cdnNetworkTime;			// 本次CDN请求耗时(ms)
	private long mtopNetworkTime;			// 本次MTOP请求耗时(ms)
	private long mtopThreshold = 1200l;	// mtop阈值(ms)
	private long cdnThreshold = 1200l;	    // cdn阈值(ms)
	/**
	 * 300000 ms; getMeterDelayTime raises any value at or below this to exactly 300000.
	 */
	private int meterDelayTime = 5 * 60 * 1000;		// 网络测速延时任务发起时间
	/**
	 * Weight given to the previous probe time when smoothing; the current time gets 1 minus this.
	 */
	private float smoothingFactor = 0.4f;	// 平滑系数
	private String mtopServerUrl = "http://status.example/status";
	private String cdnServerUrl = "http://cdn.example/status?SERVICE=tengine";
	private Context context;
	private SharedPreferences sp;
	private NetworkSpeed speedState;	//缓存网络速度状态
	private NetworkStatusHelper.NetworkStatus networkStatus = NetworkStatusHelper.NetworkStatus.NONE;
	private String switchValue;			//开关条目

	public boolean isSwitchOff() {
		// Only the exact value "off" turns the monitor off; null or any other text leaves it on.
		return switchValue == null ? false : "off".equals(switchValue);
	}
	
	public NetworkSpeedMonitor(Context context) {
		this.context = context;
		sp = this.context.getSharedPreferences("SpeedModel",
				Context.MODE_PRIVATE);
        applyParameterFromSharePreference();
	}
	
	private void commitEditor(Editor editor) {
		// apply writes asynchronously and exists from API 9 (GINGERBREAD); older devices fall back
		// to the synchronous commit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

    /** 读写SharePreference **/
	public void saveInt(String key, int i) {
		Editor edit = sp.edit();
		edit.putInt(key, i);
		commitEditor(edit);

	}

	public void saveLong(String key, long l) {
		Editor edit = sp.edit();
		edit.putLong(key, l);
		commitEditor(edit);
	}
	
	public void saveFloat(String key, float a) {
		Editor edit = sp.edit();
		edit.putFloat(key, a);
		commitEditor(edit);
	}
	
	public void saveString(String key, String val) {
		Editor edit = sp.edit();
		edit.putString(key, val);
		commitEditor(edit);
	}
	/** 从SP中恢复测速数据 **/
	public void applyParameterFromSharePreference() {
		// Each field changes only when its key exists, so the getter defaults here are never used
		// and the field initializers stay in effect for missing keys.
		if (sp.contains("Monitor_Speed_CDNNetworkTime"))
			cdnNetworkTime = sp.getLong("Monitor_Speed_CDNNetworkTime", 0);
		if (sp.contains("Monitor_Speed_MtopNetworkTime"))
			mtopNetworkTime = sp.getLong("Monitor_Speed_MtopNetworkTime", 0);
		if (sp.contains("Monitor_Speed_MtopThreshold"))
			mtopThreshold = sp.getLong("Monitor_Speed_MtopThreshold", 0);
		if (sp.contains("Monitor_Speed_CdnThreshold"))
			cdnThreshold = sp.getLong("Monitor_Speed_CdnThreshold", 0);
		if (sp.contains("Monitor_Speed_MeterDelayTime"))
			meterDelayTime = sp.getInt("Monitor_Speed_MeterDelayTime", meterDelayTime);
		if (sp.contains("Monitor_Speed_a"))
			smoothingFactor = sp.getFloat("Monitor_Speed_a", 0.4f);
		if (sp.contains("Monitor_Speed_CDN_Server_Url"))
			cdnServerUrl = sp.getString("Monitor_Speed_CDN_Server_Url", cdnServerUrl);
		if (sp.contains("Monitor_Speed_Mtop_Server_Url"))
			mtopServerUrl = sp.getString("Monitor_Speed_Mtop_Server_Url", mtopServerUrl);
		if(sp.contains("Monitor_Speed"))
			switchValue = sp.getString("Monitor_Speed", "");
		// With no saved state, this uses the code of Fast.
		speedState = NetworkSpeed.valueOfCode(sp.getInt("Monitor_Speed_State", NetworkSpeed.Fast.getCode()));
	}
	/**
	 * 更新配置中心获取的监控参数及开关值
	 */
	public void applyParameterFromConfig(Map<String, String> configData) {
		if (configData != null) {
			// A value that fails to parse throws out of this method, so keys checked after it are
			// not applied.
			if (configData.containsKey("Monitor_Speed_MtopThreshold"))
				setMtopThreshold(Long.parseLong(configData
						.get("Monitor_Speed_MtopThreshold")));
			if (configData.containsKey("Monitor_Speed_CdnThreshold"))
				setCdnThreshold(Long.parseLong(configData
						.get("Monitor_Speed_CdnThreshold")));
			if (configData.containsKey("Monitor_Speed_MeterDelayTime"))
				setMeterDelayTime(Integer.parseInt(configData
						.get("Monitor_Speed_MeterDelayTime")));
			if (configData.containsKey("Monitor_Speed_a"))
				setA(Float.parseFloat(configData
						.get("Monitor_Speed_a")));
			if (configData.containsKey("Monitor_Speed_CDN_Server_Url"))
				setCDNServerUrl(configData.get("Monitor_Speed_CDN_Server_Url"));
			if (configData.containsKey("Monitor_Speed_Mtop_Server_Url"))
				setMtopServerUrl(configData.get("Monitor_Speed_Mtop_Server_Url"));
			if (configData.containsKey("Monitor_Speed")) {
				switchValue = configData.get("Monitor_Speed");
				saveString("Monitor_Speed", switchValue);
			}
		}
	}
	
	public NetworkSpeed computeNetworkSpeed() {
		NetworkSpeed speed = NetworkSpeed.Fast;
		// On 2G the answer is Slow at once, and the stored state is left untouched.
		boolean _2G = is2G();
		if (_2G) {
			speed = NetworkSpeed.Slow;
		} else {
			speed = speedState != null ? speedState : NetworkSpeed.Fast;
			if (cdnNetworkTime > 0 && mtopNetworkTime > 0) {//双通道的计算汇总
//				3 CDNTime>CDNThreshold；或者mtopTime>mtopThreshold ，网络状态将被标记为差（1）
//				4 CDNTime<=CDNThreshold&&mtopTime<=mtopThreshold，网络状态将被标记为好（0）
				long currentCdnTime = cdnNetworkTime;
				// Example: factor 0.4, previous 1000, current 1500 gives 0.4*1000 + 0.6*1500 =
				// 1300, which is over a 1200 threshold, so the result is Slow. A previous time of
				// 0 or -1 skips smoothing.
				if (previousCdnNetworkTime > 0) {
					//如果有历史测速数据做平滑处理
					currentCdnTime = (long) (smoothingFactor
							* previousCdnNetworkTime + (1-smoothingFactor)
							* cdnNetworkTime);
				}
				long currentMtopTime = mtopNetworkTime;
				if (previousMtopNetworkTime > 0) {
					//如果有历史测速数据做平滑处理
					currentMtopTime = (long) (smoothingFactor
							* previousMtopNetworkTime + (1-smoothingFactor)
							* mtopNetworkTime);
				}
				if (currentCdnTime > cdnThreshold
						|| currentMtopTime > mtopThreshold) {
					speed = NetworkSpeed.Slow;
				} else {
					speed = NetworkSpeed.Fast;
				}
			} else if (cdnNetworkTime > 0 || mtopNetworkTime > 0) {//单通道的计算汇总
				// 网络状态不是NONE或NO时标记为慢网络，否则耗时超过mtop阈值才标记为慢网络
				if (networkStatus != NetworkStatusHelper.NetworkStatus.NONE && networkStatus != NetworkStatusHelper.NetworkStatus.NO) {
					speed = NetworkSpeed.Slow;
				} else {
					long currentTime = Math.max(cdnNetworkTime,
							mtopNetworkTime);
					if (currentTime > mtopThreshold) {
						speed = NetworkSpeed.Slow;
					}
				}
			} else {//没测试
				// With no positive probe time the answer is Slow, and this returns before
				// speedState is updated or saved.
				return NetworkSpeed.Slow;
			}
			//网络速度状态发送改变，则更新本地状态
			if (speed.getCode() != speedState.getCode()) {
				// Persists only when the code changed, which saves a write on every unchanged
				// result.
				saveInt("Monitor_Speed_State", speed.getCode());
			}
			speedState = speed;
		}
		return speed;
	}
	
	public boolean is2G() {
		return networkStatus.is2G();
	}
	
	public long getCDNNetworkTime() {
		return cdnNetworkTime;
	}
	public long getMtopNetworkTime() {
		return mtopNetworkTime;
	}

	public int getMeterDelayTime() {
		// Both smaller values and exactly 300000 are set to 300000. The field is overwritten but
		// the clamped value is not saved.
		if (meterDelayTime <= 5 * 60 * 1000)
			meterDelayTime = 5 * 60 * 1000; // min 5 min
		return meterDelayTime;
	}

	public void setMtopNetworkTime(long mtopNetworkTime) {
		// The old value moves to previous before the new one is stored, which gives
		// computeNetworkSpeed a pair to smooth.
		previousMtopNetworkTime = this.mtopNetworkTime;
		this.mtopNetworkTime = mtopNetworkTime;
		saveLong("Monitor_Speed_MtopNetworkTime", mtopNetworkTime);
	}
	
	public void setCDNNetworkTime(long cdnNetworkTime) {
		previousCdnNetworkTime = this.cdnNetworkTime;
		this.cdnNetworkTime = cdnNetworkTime;
		saveLong("Monitor_Speed_CDNNetworkTime", cdnNetworkTime);
	}
	
	public void setMeterDelayTime(int meterDelayTime) {
		// Not clamped here; the clamp happens only when read through getMeterDelayTime.
		this.meterDelayTime = meterDelayTime;
		saveInt("Monitor_Speed_MeterDelayTime", meterDelayTime);
	}
	
	public long getMtopThreshold() {
		return mtopThreshold;
	}

	public void setMtopThreshold(long mtopThreshold) {
		this.mtopThreshold = mtopThreshold;
		saveLong("Monitor_Speed_MtopThreshold", mtopThreshold);
	}

	public long getCdnThreshold() {
		return cdnThreshold;
	}

	public void setCdnThreshold(long cdnThreshold) {
		this.cdnThreshold = cdnThreshold;
		saveLong("Monitor_Speed_CdnThreshold", cdnThreshold);
	}

	public float getA() {
		return smoothingFactor;
	}

	public void setA(float smoothingFactor) {
		this.smoothingFactor = smoothingFactor;
		saveFloat("Monitor_Speed_a", smoothingFactor);
	}

	public String getMtopServerUrl() {
		return mtopServerUrl;
	}

	public void setMtopServerUrl(String mtopServerUrl) {
		this.mtopServerUrl = mtopServerUrl;
		saveString("Monitor_Speed_Mtop_Server_Url", mtopServerUrl);
	}

	public String getCDNServerUrl() {
		return cdnServerUrl;
	}

	public void setCDNServerUrl(String cdnServerUrl) {
		this.cdnServerUrl = cdnServerUrl;
		saveString("Monitor_Speed_CDN_Server_Url", cdnServerUrl);
	}
	public NetworkStatusHelper.NetworkStatus getNetworkStatus() {
		return networkStatus;
	}

	public void setNetworkStatus(NetworkStatusHelper.NetworkStatus networkStatus) {
		this.networkStatus = networkStatus;
	}
	
	/**
	 * 网络切换时，设置网络测速相关参数
	 */
	public void networkChanged() {
		// -1 fails every "> 0" test, so until new probes arrive computeNetworkSpeed returns Slow,
		// and it never smooths against times from the old network.
		previousCdnNetworkTime = -1;
		previousMtopNetworkTime = -1;
		mtopNetworkTime = -1;
		cdnNetworkTime = -1;
	}
}
