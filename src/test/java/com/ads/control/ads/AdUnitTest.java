/*
 * Checks that both AdUnit kinds write to and read back from one shared Parcel in sequence, with
 * each reader consuming just its own bytes. It also checks that a request's key-value map keeps
 * its insertion order.
 */
package com.ads.control.ads;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ads.control.admob.AdRequestParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class AdUnitTest {
    @Test
    public void adUnitsRoundTripThroughAParcelInWriteOrder() {
        // LinkedHashMap gives the fixed key order that the last assertions compare against.
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        keyValue.put("screen", "chat");
        keyValue.put("age", "adult");
        keyValue.put("lang", "en");
        AdUnit.IdWithAdRequest withRequest = new AdUnit.IdWithAdRequest("unit-2",
                new AdRequestParam(new ArrayList<>(Arrays.asList("ai", "chat")), keyValue));
        AdUnit.OnlyId onlyId = new AdUnit.OnlyId("unit-1");

        Parcel parcel = Parcel.obtain();
        onlyId.writeToParcel(parcel, 0);
        withRequest.writeToParcel(parcel, 0);
        // A trailing marker proves the second reader stopped exactly at its own end.
        parcel.writeString("after");
        // Rewinds so reading starts at the first written unit.
        parcel.setDataPosition(0);

        assertEquals(onlyId, AdUnit.OnlyId.CREATOR.createFromParcel(parcel));
        AdUnit.IdWithAdRequest read = AdUnit.IdWithAdRequest.CREATOR.createFromParcel(parcel);
        assertEquals(withRequest, read);
        assertEquals(Arrays.asList("screen", "age", "lang"), new ArrayList<>(read.getAdRequestParam().getKeyValue().keySet()));
        assertEquals("after", parcel.readString());
        parcel.recycle();
    }
}
