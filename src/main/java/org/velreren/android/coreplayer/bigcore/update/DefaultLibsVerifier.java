/*
 * Checks a downloaded library zip in three stages. It compares the zip's CRC with the item's
 * value, extracts the zip to a directory derived from the zip path, and checks each expected
 * library inside that directory. The library check accepts crc.cfg only after its signature file
 * confirms it is unmodified. It then compares each expected file against the CRC and size entries
 * read from crc.cfg.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.utils.RSAUtils;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.utils.StringUtils;

public class DefaultLibsVerifier implements IDLFileVerifier {

  @Override
  public boolean verify(String zipFilePath, LibraryItem libObj, boolean shouldOverride) {
    boolean flag = false;
    if ((!TextUtils.isEmpty(zipFilePath)) && (libObj != null)) {
      File file = new File(zipFilePath);
      if (file.exists()) {
        flag = Tools.checksumByCRC(file, libObj.crcValue);
        DebugLog.d("IDLFileVerifier", new Object[] { "[CRCAndUnzip]", "zipId:" + libObj.zipId + "，ZIP校验CRC值:" + flag });
        if (flag) {
          flag = Tools.unzipToSelfPath(zipFilePath, shouldOverride);
          DebugLog.d("IDLFileVerifier", new Object[] { "[CRCAndUnzip]", "zipId:" + libObj.zipId + "，解压结果:" + flag });
          if (flag) {
            File dir = new File(Tools.zipPath2ZipDir(zipFilePath));
            flag = checkLibraryNameAndCRCAndFileSize(dir, libObj.zipId);
            DebugLog.d("IDLFileVerifier", new Object[] { "[CRCAndUnzip]", "zipId:" + libObj.zipId + "，解压目录下每个so校验结果:" + flag });
            if (flag) {
              return true;
            }
            if (dir.exists()) {
              FileUtils.deleteFiles(dir);
            }
          }
        }
      }
    }
    return flag;
  }

  /**
   * The expected names come from the zipId mapping. Extra files in the directory are ignored, but
   * a single missing or mismatched expected file fails the whole check.
   */
  static boolean checkLibraryNameAndCRCAndFileSize(File dir, String zipId) {
      if ((StringUtils.isEmpty(zipId)) || (!dir.exists())) {
          return false;
      }

      if (!dir.isDirectory()) {
          return false;
      }

      String[] libNames = PlayKernelLibrarysMapping.getLibsArrayByZipId(zipId);
      if (StringUtils.isEmpty(libNames)) {
          return false;
      }

      File[] files = dir.listFiles();
      if ((files == null) || (files.length < 1)) {
          return false;
      }

      // Both crc.cfg and its signature must sit inside the extracted directory itself.
      String cfgPath = dir.getAbsolutePath() + File.separator + "crc.cfg";
      File cfgFile = new File(cfgPath);
      if (!cfgFile.exists()) {
          return false;
      }

      String sigCfg = dir.getAbsolutePath() + File.separator + "crc.cfg.sig";
      File sigFile = new File(sigCfg);
      if (!sigFile.exists()) {
          DebugLog.d("libs_verify", "the crc.cfg.sig file doesn't exist");
          return false;
      }

      // The crc.cfg content must match its signature before it is trusted
      if (!RSAUtils.isCrccfgFileUnmodified(cfgPath, sigCfg)) {
          return false;
      }

      Properties properties = Tools.readPropertisFromFile(cfgFile);
      if ((properties == null) || (properties.isEmpty())) {
          return false;
      }

      Map<String, File> map = new HashMap<String, File>();
      for (File file : files) {
          map.put(file.getName(), file);
      }

      File tmpF;
      int length = libNames.length;
      for (int j = 0; j < length; j++) {
          // Names from the mapping are trimmed before lookup because the map keys are the exact
          // file names from the directory listing.
          tmpF = map.get(libNames[j].trim());
          if (tmpF == null) {
              DebugLog.d("libs_verify", libNames[j] + " doesn't exists");
              return false;
          } else if (!Tools.checkOneFileOfDirCRCValueAndFileSize(properties, tmpF)) {
              return false;
          }
      }
      return true;
  }
}
