/*
 * Maps each star key, in insertion order, to a list of StarPoint ranges, and finds the point
 * covering a value for the star selected in currentStar.
 */
package org.teldetix.video.mode;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.velreren.basecore.utils.StringUtils;

public class BigcoreStarViewPoint {
  public String currentStar = "";
  public String currentStarName = "";
  public LinkedHashMap<String, List<StarPoint>> points = new LinkedHashMap();
  
  public void setCurrentstar(String star) {
	currentStar = star;
  }
  
  public StarPoint getCurrentStarPoint(int pointValue) {
   StarPoint s;
   if(TextUtils.isEmpty(currentStar) || points.get(currentStar) == null) {
	return null;
   }
    Iterator sIt = points.get(currentStar).iterator();
    while(sIt.hasNext()){
      s = (StarPoint) sIt.next();
      // Both ends are inclusive and the first match wins: with ranges 0-10 and 10-20, value 10
      // returns the first range.
      if(s.getSp() <= pointValue && s.getEp() >= pointValue){
        return s;
      }
    }
      return null;
  }
  
  public boolean isEmpty() {
    return StringUtils.isEmpty(points,1);
  }
}
