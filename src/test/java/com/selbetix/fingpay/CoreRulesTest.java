/*
 * Checks the helper classes on their own: Utils' validators and formatters, the Verhoeff check,
 * SplitXML's parsing of RD service and capture XML, preferences through DataSource, and
 * HttpRequest.postData against FingPayServer. A test endpoint registered once for the class
 * records each request body in lastBody, so the post test can check what reached the server and
 * whether a refused request reached it at all.
 */
package com.selbetix.fingpay;

import android.content.Context;

import com.google.gson.Gson;

import com.selbetix.fingpay.data.CaptureResponse;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.RDServiceInfo;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.stubs.FingPayServer;
import com.selbetix.fingpay.utils.EncrptionMethodV2;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.SplitXML;
import com.selbetix.fingpay.utils.Utils;
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Static because the server handler, registered once for the class, writes it.
     */
    private static String lastBody;

    @BeforeClass
    public static void server() {
        // The handler keeps the request body as received and replies with an ok response.
        FingPayServer.start().registerOpen("echoForTest", call -> {
            lastBody = call.body();
            return FingPayServer.ok(null, "read");
        });
    }

    @Test
    public void utilsChecksAndFormats() {
        assertFalse(Utils.isValidString(null));
        assertFalse(Utils.isValidString("  "));
        assertTrue(Utils.isValidString("a"));
        // An equal date counts as before; dates are day/month/year, here with an unpadded month.
        assertTrue(Utils.isBefore("1/2/2026", "1/2/2026"));
        assertTrue(Utils.isBefore("31/1/2026", "1/2/2026"));
        assertFalse(Utils.isBefore("2/2/2026", "1/2/2026"));
        // Two decimals always, with a thousands separator, and 0 still gives "0.00".
        assertEquals("1,234.50", Utils.getFormattedPrice(1234.5));
        assertEquals("0.00", Utils.getFormattedPrice(0));
        // Five letters, four digits and a letter pass; four letters and five digits fail.
        assertTrue(Utils.validPan("ABCDE1234F"));
        assertFalse(Utils.validPan("ABCD12345F"));
        assertTrue(Utils.validPassword("Fing@1234"));
        assertFalse(Utils.validPassword("fing1234"));
        assertTrue(Utils.isEmailValid("a.b@example.com"));
        assertFalse(Utils.isEmailValid("a.b@"));
        // The digest of the password as 32 lowercase hex characters.
        assertEquals("18ff5c06487110f1f74338579ae89339", Utils.getMDHash("Fing@1234"));
    }

    @Test
    public void verhoeffTellsAValidAadhaarFromAMistypedOne() {
        assertTrue(VerhoeffAlgorithm.validateVerhoeff("234123412346"));
        // Differs from the valid number only in its eleventh digit, which the check digit catches.
        assertFalse(VerhoeffAlgorithm.validateVerhoeff("234123412356"));
    }

    @Test
    public void splitXmlReadsRdServiceAndCaptureXml() {
        RDServiceInfo info = new SplitXML().SplitRDServiceInfo("<RDService status=\"READY\" info=\"Test RD\">"
                + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/>"
                + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/></RDService>");
        // Interface paths are filed by their id: DEVICEINFO to DeviceInfopath and CAPTURE to
        // CapturePath.
        assertEquals("READY", info.status);
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", info.CapturePath);
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.DeviceInfopath);
        CaptureResponse failed = new SplitXML().SplitCaptureResponse(
                "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/></PidData>");
        assertEquals("720", failed.getErrCode());
        assertEquals("Device not ready", failed.getErrInfo());
        // An error response carries no PID data.
        assertNull(failed.getPiddata());
    }

    @Test
    public void preferencesAreSetReadBackAndOverwritten() {
        Context ctx = RuntimeEnvironment.getApplication();
        new DataSource(ctx).shardPreferences.set("SCANNER", "MANTRA");
        // Each new DataSource reads the stored value, so a set outlives the instance that made it,
        // and a second set replaces the first.
        assertEquals("MANTRA", new DataSource(ctx).shardPreferences.getValue("SCANNER"));
        new DataSource(ctx).shardPreferences.set("SCANNER", "MORPHO");
        assertEquals("MORPHO", new DataSource(ctx).shardPreferences.getValue("SCANNER"));
    }

    @Test
    public void postDataReachesTheServerAsSentAndABadHashIsRefused() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The rupee sign makes the body non-ASCII, so the echo shows it arrived with its encoding
        // intact.
        String text = "{\"merchantId\":\"x\",\"note\":\"\u20b9 100\"}";
        HttpResponse response = HttpRequest.postData(FingPayUtils.baseUrl + "echoForTest", text, ctx);
        EntityUtils.consume(response.getEntity());
        assertEquals(text, lastBody);

        // Builds the encrypted request by hand with a session key sealed by the public key, but
        // with a hash header that does not match the body.
        byte[] key = EncrptionMethodV2.generateSessionKey();
        HttpPost post = new HttpPost(FingPayUtils.baseUrl + "echoForTest");
        post.setEntity(new StringEntity(EncrptionMethodV2.encryptUsingSessionKey(key, text.getBytes("UTF-8")), "UTF-8"));
        post.addHeader("eskey", EncrptionMethodV2.encryptUsingPublicKey(key, ctx));
        post.addHeader("hash", "bm90IHRoZSBoYXNo");
        // Cleared so a null afterwards shows the handler never ran for the refused request.
        lastBody = null;
        String reply = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
        // The refusal comes back as a GeneralResponse with its own status code.
        assertEquals(10002L, new Gson().fromJson(reply, GeneralResponse.class).getStatusCode());
        assertNull(lastBody);
    }
}
