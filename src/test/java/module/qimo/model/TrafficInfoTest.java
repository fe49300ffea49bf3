package module.qimo.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The box's traffic figures travel to the traffic screen as a Parcelable extra. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficInfoTest {

    @Test
    public void survivesTheTripThroughAnIntent() {
        QimoInfo.TrafficInfo info = new QimoInfo.TrafficInfo();
        info.name = "客厅";
        info.mac = "00:11:22:33:44:55";
        info.used_day = "1";
        info.used_month = "2";
        info.max_day = "3";
        info.max_month = "4";
        info.limit_day = "5";
        info.limit_month = "6";
        Intent intent = new Intent().putExtra("traffic", info);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(QimoInfo.TrafficInfo.class.getClassLoader());
        QimoInfo.TrafficInfo back = received.getParcelableExtra("traffic");

        assertEquals(info.toString(), back.toString());
    }
}
