/*
 * Holds playback-rate constants and lookup tables: screen size modes, rate codes, title resource
 * names per code, a map from another set of rate numbers, and two-way maps between rate codes and
 * BitStream values. Every table is filled once, when the class loads. The two getRateResId
 * overloads read the title table.
 */
package org.velreren.android.corejar.common;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.corejar.common.model.BitStream;

public class RateConstants {
	public static final int SIZE_FULL = 0;
	public static final int SIZE_100 = 1;
	public static final int SIZE_75 = 2;
	public static final int SIZE_50 = 3;
	public static final int SIZE_PORT_DEFAULT = 4;
	public static final int SIZE_PORT_100 = 5;
	public static final int SIZE_PORT_FULL = 6;
	public static final int SIZE_LAND_DEFAULT_PAD = 7;
	
	/**
	 * RATE_LOCAL is 0, and every other rate code is a different single power of two, from 1 up to
	 * 2048.
	 */
	public static final int RATE_LOCAL = 0;

	public static final int RATE_MP4_200 = 1;
	public static final int RATE_MP4_600 = 2;
	public static final int RATE_MP4_400 = 32;

	public static final int RATE_TS_300 = 4;
	public static final int RATE_TS_600 = 8;
	public static final int RATE_TS_11 = 16;
	public static final int RATE_TS_1080 = 512;
	public static final int RATE_TS_180 = 128;
	public static final int RATE_TS_2K = 1024;
	public static final int RATE_TS_4K = 2048;

	/**
	 * Some codes share a title: TS 180 and MP4 200 both give player_rate_js, MP4 600 and TS 600
	 * give player_rate_gq, and TS 300 and MP4 400 give player_rate_lc.
	 */
	public static final Map<Integer, String> RATETITLE = new HashMap<Integer, String>() {
		{
			put(RateConstants.RATE_TS_180, "player_rate_js");
			put(RateConstants.RATE_MP4_200, "player_rate_js");
			put(RateConstants.RATE_MP4_600, "player_rate_gq");

			put(RateConstants.RATE_TS_300, "player_rate_lc");
			put(RateConstants.RATE_TS_600, "player_rate_gq");
			put(RateConstants.RATE_TS_11, "player_rate_cq");

			put(RateConstants.RATE_TS_1080, "player_rate_1080");
			put(RateConstants.RATE_TS_4K, "player_rate_4k");
			put(RateConstants.RATE_TS_2K, "player_rate_2k");
			
			put(RateConstants.RATE_MP4_400, "player_rate_lc");
			put(RateConstants.RATE_LOCAL, "player_rate_bd");
			
		}
	};
	
	public static final Map<Integer, Integer> VRSRATE = new HashMap<Integer, Integer>() {
        {
            put(1, RateConstants.RATE_TS_300);
            put(2, RateConstants.RATE_TS_600);
            put(4, RateConstants.RATE_TS_11);
            put(5, RateConstants.RATE_TS_1080);
            put(96, RateConstants.RATE_TS_180);
        }
    };
	
	/**
	 * MP4 codes fold onto the same BitStream values as their TS counterparts. A round trip through
	 * BIGCORE_TO_CONSTRUCTIONCORE therefore turns RATE_MP4_200 (1) into BS_150 and then into
	 * RATE_TS_180 (128).
	 */
	public static final HashMap<Integer, Integer> CONSTRUCTIONCORE_TO_BIGCORE = new HashMap<Integer,Integer>(){{
		put(RateConstants.RATE_TS_180, BitStream.BS_150.getValue());
		put(RateConstants.RATE_MP4_200, BitStream.BS_150.getValue());
		put(RateConstants.RATE_MP4_400, BitStream.BS_Standard.getValue());
		put(RateConstants.RATE_MP4_600, BitStream.BS_High.getValue());
		put(RateConstants.RATE_TS_300, BitStream.BS_Standard.getValue());
		put(RateConstants.RATE_TS_600, BitStream.BS_High.getValue());
		put(RateConstants.RATE_TS_11, BitStream.BS_720.getValue());
		put(RateConstants.RATE_TS_1080, BitStream.BS_1080.getValue());
		put(RateConstants.RATE_TS_4K, BitStream.BS_4K.getValue());
		put(RateConstants.RATE_TS_2K, BitStream.BS_2K.getValue());

		put(RateConstants.RATE_LOCAL, 0);
	}};

	/**
	 * A null rate gives player_rate_js. Otherwise the title is looked up by the rate's rt field,
	 * and an rt missing from RATETITLE returns null.
	 */
	public static String getRateResId(PlayerRate mR) {
		if (mR == null) {
			return "player_rate_js";
		}else{
			return RATETITLE.get(mR.rt);
		}
	}
	
	/**
	 * Same lookup with no null fallback, so an unknown code returns null.
	 */
	public static String getRateResId(int rt) {
		
			return RATETITLE.get(rt);
		
	}
	
	/**
	 * Ranks the TS rates from 1 (180) to 7 (4K) for sorting. SparseIntArray.get returns 0 for a
	 * missing key, so MP4 and local codes rank below every TS code.
	 */
	public static final SparseIntArray RATE_SORT_HELP_SPARSE = new SparseIntArray(); 
    static {
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_180, 1);
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_300, 2);
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_600, 3);
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_11, 4);
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_1080, 5);		//1080P
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_2K, 6);		//2K
    	RATE_SORT_HELP_SPARSE.put(RATE_TS_4K, 7);		//4K
    }
    
    /**
     * Reverses CONSTRUCTIONCORE_TO_BIGCORE for the TS codes only. SparseArray.get returns null for
     * any BitStream value not listed here.
     */
    public static final SparseArray<Integer> BIGCORE_TO_CONSTRUCTIONCORE = new SparseArray<Integer>() {
    	{
    		put(BitStream.BS_150.getValue(), RateConstants.RATE_TS_180);
    		put(BitStream.BS_Standard.getValue(), RateConstants.RATE_TS_300);
    		put(BitStream.BS_High.getValue(), RateConstants.RATE_TS_600);
    		put(BitStream.BS_720.getValue(), RateConstants.RATE_TS_11);
    		put(BitStream.BS_1080.getValue(), RateConstants.RATE_TS_1080);
    		put(BitStream.BS_4K.getValue(), RateConstants.RATE_TS_4K);
    		put(BitStream.BS_2K.getValue(), RateConstants.RATE_TS_2K);
    	}
    };
}
