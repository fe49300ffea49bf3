/*
 * Turns sensor readings into portrait and landscape callbacks and shake callbacks for an
 * IGravityDetectorListener. initGravityDetector must run first to get the sensor manager and
 * accelerometer. enableGravityDetector then registers mSensorListener, which feeds every event to
 * calculateOrientation, and disableGravityDetector or release unregisters it. Accelerometer
 * orientation is reported only when it differs from the last model seen. Shake detection runs only
 * while enabled and counts at most one shake per enable period in shared preferences, up to three.
 */
package org.teldetix.video.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 * 重力感应检测：横竖屏切换与摇一摇
 */
public class GravityDetector {
	private static final String TAG = "sensor";
	private Context mContext;
	private SensorManager mSensorManager;
	private Sensor aSensor;
	private Sensor oSensor;
	/**
	 * Guards enable and disable so the listener is not registered twice or unregistered when it
	 * was never registered.
	 */
	private boolean mEnabled = false;
	private boolean isShake = false;
	private boolean isSave = false;
	/**
	 * -1 matches neither model, so the first valid accelerometer reading always notifies.
	 */
	private int mLastModel = -1;
	
	private IGravityDetectorListener mGravityDetectorListener;
	
	public interface IGravityDetectorListener {
		public void onScreenChangeToPortrait();
		public void onScreenChangeToLandscape();
		public void onDoShake();
	}
	
	public GravityDetector(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Replaces the listener on each call and fetches the manager and accelerometer only once.
	 * Returns true only when an accelerometer exists.
	 */
	public boolean initGravityDetector(IGravityDetectorListener listener) {
		boolean ret = false;
		mGravityDetectorListener = listener;
		
		if(this.mSensorManager == null) {
			this.mSensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
		}
		
		if(this.mSensorManager != null) {
			if(this.aSensor == null) {
				aSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			
			ret = aSensor != null;
		}
		
		return ret;
	}
	
	public void disableGravityDetector() {
	    DebugLog.log(TAG, "disableGravityDetector");
		if(this.mEnabled && this.mSensorManager != null) {
			this.mSensorManager.unregisterListener(mSensorListener);
			this.mEnabled = false;
		}
	}
	
	public void release() {
	    if(this.mSensorManager != null){
	        // Unregisters regardless of mEnabled, then drops both listeners.
	        try {
	            this.mSensorManager.unregisterListener(mSensorListener);
	            this.mGravityDetectorListener = null;
	            this.mSensorListener = null;
	            this.mEnabled = false;
	        }  catch (Exception e) {
	            e.printStackTrace();
	        }
        }
	}
	
	public void disableShake() {
		isShake = false;
		// Clearing isSave lets the next enable period record one more shake.
		isSave = false;
	}
	
	public void enableShake() {
		isShake = true;
	}
	
	public void enableGravityDetector() {
		DebugLog.log(TAG, "enableGravityDetector");
		// mEnabled becomes true even when neither sensor exists.
		if(!this.mEnabled && this.mSensorManager != null) {
			if(this.oSensor != null) {
				this.mSensorManager.registerListener(mSensorListener, this.oSensor, SensorManager.SENSOR_DELAY_UI);
			}
			
			if(this.aSensor != null) {
				this.mSensorManager.registerListener(mSensorListener, this.aSensor, SensorManager.SENSOR_DELAY_UI);
			}
			
			this.mEnabled = true;
		}
	}
	
	/**
	 * Sampling counter: values 0 to 3 only advance it, and at 4 it resets and the event is
	 * processed.
	 */
	private int isValidData = 0;
	
	SensorEventListener mSensorListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		public void onSensorChanged(SensorEvent event) {
			calculateOrientation(event);
		}
		
	};
	private static final int GRAVITY_MODEL_PORTRAIT = 0;
	private static final int GRAVITY_MODEL_LANDSCAPE = 1;

	/**
	 * 通过传感器事件，获取手机应该转向的方向
	 */
	private void calculateOrientation(SensorEvent event) {
		// 摇一摇检测
		if (isShake && Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];

			// 13 m/s² on any axis counts as a shake, well above resting gravity of about 9.8. The
			// listener fires on every such event, but the stored count changes only on the first
			// one while isSave is clear.
			if (Math.abs(x) > 13 || Math.abs(y) > 13 || Math.abs(z) > 13) {
				
				if (mGravityDetectorListener != null) {
					mGravityDetectorListener.onDoShake();
				}
				if (!isSave) {
					isSave = true;
					int count = SharedPreferencesFactory.get(mContext, "SHAKE_COUNT", 0);
					// The stored shake count stops at 3.
					if (count < 3) {
						SharedPreferencesFactory.set(mContext, "SHAKE_COUNT", count + 1);
						if (DebugLog.isDebug()) {
							DebugLog.e(TAG, "摇一摇 doShakeClose : " + (count + 1));
						}
					}
				}
			}
		}

		if (Sensor.TYPE_ORIENTATION == event.sensor.getType()) {
			// Orientation-sensor values are in degrees. With values[2] in [-30, 30) and values[1]
			// negative, portrait is reported. At 60 or more, or below -60, landscape is reported.
			// Values in between do nothing. This branch is not deduplicated against mLastModel.
			float[] x = event.values;
			// 手机也无论顺时针还是逆时针旋转了90度左右
			if (x[2] >= -30 && x[2] < 30) {
				if (x[1] < 0) {
					if (mGravityDetectorListener != null) {
						// 切换手机方向
						mGravityDetectorListener.onScreenChangeToPortrait();
					}
				}
			} 
			else if(x[2] >= 60){
				if(mGravityDetectorListener != null){
					//切换横屏
					mGravityDetectorListener.onScreenChangeToLandscape();
				}
			} 
			else if(x[2] < -60){
				if(mGravityDetectorListener != null){
					//切换横屏
					mGravityDetectorListener.onScreenChangeToLandscape();
				}
			}
		}
		else if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
			// Only one in five accelerometer events is classified, which thins out callbacks at
			// the UI sampling rate.
			if (this.isValidData < 4) {
				this.isValidData++;
			} else {
				this.isValidData = 0;
				
				float[] values = event.values;
				
				int currentModel;
				
				// For example, (0, 9.5, 1) is portrait, and (9, 0.5, 2) or (-9, 0.5, 2) is
				// landscape. A phone lying flat (z about 9.8) matches neither and returns early,
				// so mLastModel keeps its value.
				if (-4 <= values[0] && values[0] < 4 && values[1] > 5 && values[2] <= 9) {
					currentModel = GRAVITY_MODEL_PORTRAIT;
				} 
				else if (values[0] > 4 && -3 <= values[1] && values[1] <= 3 && values[2] <= 7) {
					currentModel = GRAVITY_MODEL_LANDSCAPE;
				} 
				else if (values[0] < -4 && -3 <= values[1] && values[1] <= 3 && values[2] <= 7) {
					currentModel = GRAVITY_MODEL_LANDSCAPE;
				} 
				else {
					return;
				}

				// A callback fires only when the model changes from the last one.
				if (currentModel != this.mLastModel) {
					this.mLastModel = currentModel;

					if (currentModel == GRAVITY_MODEL_PORTRAIT) {
						if (mGravityDetectorListener != null) {
							mGravityDetectorListener.onScreenChangeToPortrait();
						}
					} else if (currentModel == GRAVITY_MODEL_LANDSCAPE) {
						if (mGravityDetectorListener != null) {
							// 切换屏幕为横屏
							mGravityDetectorListener.onScreenChangeToLandscape();
						}
					}
				}

			}
		}
	}

	/**
	 * Kept as a no-op; calling it has no effect.
	 */
	@Deprecated
	public void resetLastStoredOritation() {
	}
	
}
