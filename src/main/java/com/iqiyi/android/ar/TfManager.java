/*
 * Loads on-device detection models described by ARScanDataSource.arActList and turns each frame's
 * detection responses into one chosen ARDetectResult. loadModel must run first. It records the
 * contexts, initializes the native library, and builds camera, sensor and scan managers. It then
 * maps model files into memory and passes them, with a licence path and device id, to the scan
 * manager. advertiseDetect then runs detection on NV21 frames and matches each response to an act
 * by model class and label. It filters matches by threshold and picks a winner by priority and
 * probability. The static soLoaded flag gates both detection and the mapping of model files.
 */
package com.iqiyi.android.ar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iqiyi.android.ar.arscan.ARAct;
import com.iqiyi.android.ar.arscan.ARScanDataSource;
import com.iqiyi.android.ar.manager.advertise.ARDetectResult;
import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.bean.PixFormat;
import com.iqiyi.iig.shai.scan.CameraHelper;
import com.iqiyi.iig.shai.scan.ScanMananger;
import com.iqiyi.iig.shai.scan.SensorHelper;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.iqiyi.iig.shai.scan.bean.ScanConfig;
import com.velreren.baselib.utils.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.video.DeviceId;

public class TfManager {
	/**
	 * Model class names compared with ARAct.model_class and passed to ARScanDataSource.findAct.
	 */
	public static final String MODEL_CLASS_GESTURE = "gesture";
	public static final String MODEL_CLASS_POSTER = "poster";
	public static final String MODEL_CLASS_STAR = "star";
	public static final String MODEL_CLASS_VALROVIA = "valrovia";

	private static final String TAG = TfManager.class.getName();
		
	/**
	 * Static, so it is shared by all instances. It is set only by initDetection.
	 */
	private static boolean soLoaded = false;
	private static Context appContext = null;
	/**
	 * The plugin context supplies assets, the cache directory and the device id. appContext is
	 * used for the library and the helpers.
	 */
	private static Context pluginContext = null;

	public SensorHelper sensorHelper;
	public CameraHelper cameraHelper;
	public ScanMananger scanMananger;

	/**
	 * Returns false when there are no acts, when the library fails to load, or when any Throwable
	 * escapes initialization (it is printed).
	 */
	public boolean loadModel(Context context) {

		// Both contexts are set before initDetection because it reads the static fields rather
		// than its argument.
		pluginContext = context;
		appContext = context.getApplicationContext();

		boolean ret = false;
		try {
			ret = initDetection(context);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		} 
		return ret;
	}
	
	public ARDetectResult advertiseDetect(byte[] bytes, int width, int height, boolean
			needUpload, boolean isFocused) {
		// Returns null until loadModel has succeeded.
		if (!soLoaded) {
			return null;
		}

		DebugLog.d(TAG, "needUpload:", needUpload);
		DebugLog.d(TAG, "isFocused:", isFocused);
		List<ResponseBean> response = scanMananger.detection(bytes, PixFormat
				.QYAR_PIXEL_NV21, width, height, needUpload, isFocused);
		if (response == null || response.size() == 0) {
			return null;
		}
		List<ARDetectResult> results = new ArrayList<>();
		// A star match is kept in result directly. Gesture, poster and valrovia matches are
		// collected in results. The star match is the starting candidate for the final comparison.
		ARDetectResult result = null;
		for (int resIndex = 0; resIndex < response.size(); resIndex++) {
			ResponseBean res = response.get(resIndex);
			// 匹配明星
			if (res.feature == DetectionFeature.QYAR_HUMAN_FACE_BASE && res.faceScanBeans != null && res.faceScanBeans.size() > 0) {
				ARAct arAct = ARScanDataSource.findAct(MODEL_CLASS_STAR, null);
				if (arAct != null) {
					result = new ARDetectResult();
					result.model_class = MODEL_CLASS_STAR;
					// Removes duplicate faces by qipuId. Example: beans with ids A, A, B give the
					// list A, B.
					result.faceScanBeans.clear();
					for (ResponseBean.FaceScanBean faceScanBean : res.faceScanBeans) {
						if (!containsStar(result.faceScanBeans, faceScanBean)) {
							result.faceScanBeans.add(faceScanBean);
						}
					}
					result.priority = arAct.launchPrority;
				}
			}
			// 匹配手势
			if (res.feature == DetectionFeature.QYAR_HUMAN_HAND_STATIC_GESTURE && res.gestures != null) {
				for (int gestureIndex = 0; gestureIndex < res.gestures.size(); gestureIndex++) {
					
					// The numeric classId is turned into a string so it can serve as the act
					// label.
					String label = res.gestures.get(gestureIndex).classId + "";
					ARAct arAct = ARScanDataSource.findAct(MODEL_CLASS_GESTURE,label);
					
					if(arAct != null) {
						ARDetectResult arDetectResult = new ARDetectResult();
						arDetectResult.model_class = MODEL_CLASS_GESTURE;
						arDetectResult.label = label;
						arDetectResult.prob = res.gestures.get(gestureIndex).score;
						arDetectResult.priority = arAct.launchPrority;
						//如果存在，则有设置阈值，判断阈值; 若不存在，默认全部通过
						float thresold = StringUtils.toFloat(arAct.threshold, 0);
						if (arDetectResult.prob >= thresold ) {
							results.add(arDetectResult);
						}
					}
				}
			}
			// 匹配海报
			if (res.feature == DetectionFeature.QYAR_SCENE_IMAGE2D && res.image2D != null) {
				String label = res.image2D.classId + "";
				ARAct arAct = ARScanDataSource.findAct(MODEL_CLASS_POSTER, label);
				if(arAct != null) {
					ARDetectResult tfDetectResult = new ARDetectResult();
					tfDetectResult.model_class = MODEL_CLASS_POSTER;
					tfDetectResult.label = label;
					tfDetectResult.prob = res.image2D.score;
					tfDetectResult.priority = arAct.launchPrority;
					float thresold = StringUtils.toFloat(arAct.threshold, 0);
					if (tfDetectResult.prob >= thresold ) {
						results.add(tfDetectResult);
					}
				}
			}
			// Results labelled by the upload server are matched by their label string.
			if (res.feature == DetectionFeature.QYAR_SCAN_UPLOAD_SERVER && res.uploadServer != null) {
				String label = res.uploadServer.label;
				ARAct arAct = ARScanDataSource.findAct(MODEL_CLASS_VALROVIA, label);
				if (arAct != null) {
					ARDetectResult arDetectResult = new ARDetectResult();
					arDetectResult.model_class = MODEL_CLASS_VALROVIA;
					arDetectResult.label = label;
					arDetectResult.priority = arAct.launchPrority;
					// valrovia results skip the probability and threshold checks.
					results.add(arDetectResult);
				}
			}
		}

		// 取优先级最高的 上报、手势、海报识别结果
		for (ARDetectResult detectResult: results) {
			if (result == null) {
				result = detectResult;
			} else {
				if (result.priority > detectResult.priority ) {
					result = detectResult;
				} else if (result.priority == detectResult.priority){
					// 手势、海报, 概率大的胜出
					if (result.prob < detectResult.prob) {
						result = detectResult;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Matches by qipuId only. A null entry or a null bean never counts as contained.
	 */
	private boolean containsStar(List<ResponseBean.FaceScanBean> list,
								 ResponseBean.FaceScanBean bean) {
		boolean contains = false;
		for (ResponseBean.FaceScanBean mem: list) {
			if (mem!=null && bean != null && TextUtils.equals(mem.qipuId,
					bean.qipuId)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public void close() {
		DetectionManager.getInstance().Close();
	}

	boolean initDetection(Context context) {
		// Without any acts, the library is not loaded and soLoaded keeps its previous value.
		if (ARScanDataSource.arActList.isEmpty()) return false;
		soLoaded = LibraryUtils.loadSo(appContext);
		if (!soLoaded) return false;

		cameraHelper = new CameraHelper();
		cameraHelper.setCameraInfo(ARScanDataSource.cameraInfo);
		sensorHelper = new SensorHelper(appContext);
		scanMananger = new ScanMananger(appContext, sensorHelper, cameraHelper, LibraryUtils.getSoPathJson(appContext));
		// Debug builds post a toast to the main looper and enable the scan manager's debug server.
		if (DebugLog.isDebug()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "当前是测试环境！！！", Toast.LENGTH_LONG).show();
				}
			});
			scanMananger.enableDebugServer();
		}

		ScanConfig scanConfig = new ScanConfig();
		scanConfig.modelBuffer = new HashMap<>();
		List<MappedByteBuffer> arParams = new ArrayList<>();
		// A star act sets the face feature and the model path, and the last star act wins. A
		// gesture act maps every file in its directory except "ver". Files from all poster acts
		// are pooled into one list.
		for (ARAct arAct : ARScanDataSource.arActList) {
			if (MODEL_CLASS_STAR.equals(arAct.model_class)) {
				scanConfig.feature.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);
				scanConfig.modelPath = arAct.modelPath;
			} else if (MODEL_CLASS_GESTURE.equals(arAct.model_class)) {
				List<MappedByteBuffer> models = new ArrayList<>();
				File modifyIndexDir = new File(arAct.modelPath);
				// listFiles returns null when the path is not a readable directory, so the loop
				// throws. loadModel catches that and returns false.
				for (File file : modifyIndexDir.listFiles()) {
					if (!"ver".equals(file.getName())) {
						models.add(loadModelFile(file.getAbsoluteFile()));
					}
				}
				scanConfig.modelBuffer.put(DetectionFeature.QYAR_HUMAN_HAND_STATIC_GESTURE, models);
			} else if (MODEL_CLASS_POSTER.equals(arAct.model_class)) {
				File modifyIndexPoster = new File(arAct.modelPath);
				for (File file : modifyIndexPoster.listFiles()) {
					if (!"ver".equals(file.getName())) {
						arParams.add(loadModelFile(file.getAbsoluteFile()));
					}
				}
			}
		}
		// The image-2D entry is added only when at least one poster file was listed. Null buffers
		// from failed mapping are kept in the list.
		if (!arParams.isEmpty()) {
			scanConfig.modelBuffer.put(DetectionFeature.QYAR_SCENE_IMAGE2D, arParams);
		}

		// The licence asset is copied into the cache directory on each init, and its cache path is
		// passed to the scan manager.
		copyFileIfNeed(pluginContext, "licence.file", pluginContext.getCacheDir().getPath(), null);
		scanConfig.licensePath = pluginContext.getCacheDir().getPath() + "/licence.file";
		
		String iqidString = DeviceId.getIQID(pluginContext);
		DebugLog.d(TAG, "iqid:", iqidString);
		scanConfig.devicesId = iqidString;

		// open is called before the configuration is applied.
		scanMananger.open();
		scanMananger.setScanConfig(scanConfig);
	
		return true;
	}

    /**
     * Returns null for a missing or unreadable file and for any mapping error. Unlike the File
     * overload, it does not check soLoaded.
     */
    public static ByteBuffer loadModelFile(String modelFile) {
		File file = new File(modelFile);
		MappedByteBuffer mappedByteBuffer = null;
		if (file!=null&&file.exists()&& file.canRead()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				FileChannel fileChannel = inputStream.getChannel();
				mappedByteBuffer = fileChannel.map(FileChannel.MapMode
						.READ_ONLY, 0, file.length());
			} catch (Exception e) {
				return null;
			} finally {
				closeQuietly(inputStream);
			}
		}
		return mappedByteBuffer;
	}
	
	/**
	 * Returns null when the library is not loaded, the file is missing or unreadable, or mapping
	 * fails. Mapping errors are printed, not thrown.
	 */
	private static MappedByteBuffer loadModelFile(File modelFile) {
		if (!soLoaded || !modelFile.exists() || !modelFile.canRead()) {
			return null;
		}
		MappedByteBuffer mappedByteBuffer = null;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(modelFile);
			FileChannel fileChannel = inputStream.getChannel();
			mappedByteBuffer = fileChannel.map(FileChannel.MapMode
					.READ_ONLY, 0, modelFile.length());
		
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		} finally {
			try {
				if(inputStream!=null) {
					inputStream.close();
				}
				
			} catch (IOException e) {
				ExceptionUtils.printStackTrace(e);
			}
		}
		
		return mappedByteBuffer;
	}

    /**
     * Deletes any existing copy, creates an empty file, and streams the asset into it in 4096-byte
     * chunks. subPath, when set, is prefixed to the asset name. Example: name "licence.file" with
     * a null subPath copies asset "licence.file" to cacheDir/licence.file. On IOException the
     * partial file is deleted and false is returned.
     */
    public static boolean copyFileIfNeed(Context context, String name, String cacheDir, String subPath) {
		String cacheFile = cacheDir + File.separator + name;
		if (cacheFile != null) {
			File file = new File(cacheFile);
			InputStream src = null;
			FileOutputStream dst = null;
			try {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				if (subPath != null) {
					src = context.getAssets().open(subPath + File.separator + name);
				}
				else {
					src = context.getAssets().open(name);
				}
				if (src == null) {
					Log.e("copyMode", "the src is not existed");
					return false;
				}
				dst = new FileOutputStream(file);

				byte[] buffer = new byte[4096];
				int nread = 0;
				while ((nread = src.read(buffer)) > 0) {
					dst.write(buffer, 0, nread);
				}
				// The finally block closes both streams again. A second close of a closed stream
				// has no effect.
				src.close();
				dst.close();
			} catch (IOException e) {
				file.delete();
				return false;
			} finally {
				closeQuietly(src);
				closeQuietly(dst);
			}

		}
		return true;
	}

	/**
	 * Close failures are printed rather than thrown, so cleanup never hides the caller's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				ExceptionUtils.printStackTrace(e);
			}
		}
	}

}
