/*
 * Stand-in for a biometric RD (registered device) service app, the app through which
 * FingerPrintScreen reaches a fingerprint or iris device (it can't be had here: it is another app,
 * bound to a physical scanner). A plain device, not a biometric matcher: answer(request) answers
 * the intents the app sends, as the RD app would.
 * - in.gov.uidai.rdservice.fp.INFO: DEVICE_INFO (a DeviceInfo element: dpId, rdsId, rdsVer, dc,
 *   mi, mc) and RD_SERVICE_INFO (an RDService element, status READY, with its DEVICEINFO and
 *   CAPTURE interfaces).
 * - in.gov.uidai.rdservice.fp.CAPTURE / in.gov.uidai.rdservice.iris.CAPTURE with PID_OPTIONS:
 *   PID_DATA, a PidData element: Resp (errCode 0 and the counts asked for), DeviceInfo, Skey (a
 *   fresh AES session key wrapped with RSA, ci = its certificate id), Hmac (the SHA-256 of the
 *   PID block, encrypted with the session key) and Data (the PID block, encrypted, type X). The
 *   PID block holds one Bio per finger or eye asked for, filled with random bytes where a device
 *   would put the captured template or image.
 *   A capture fails, as a device does, with a Resp alone (non-zero errCode and its errInfo): for
 *   PID_OPTIONS it cannot read (790), for a finger/iris count it cannot serve (770), and when the
 *   user fails to place a finger or eye in time (700), which a run or test arranges with
 *   failNextCapture().
 * Tests hand the answer to the app with shadowOf(activity).receiveResult(request, RESULT_OK, answer).
 */
package com.selbetix.fingpay.stubs;

import android.content.Intent;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class RdService {

    public static final String FP_INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String FP_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    public static final String IRIS_CAPTURE = "in.gov.uidai.rdservice.iris.CAPTURE";

    private final String dpId;
    private final String rdsId;
    private final String mi;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair certificateKey;
    private int failCode;
    private String failInfo;

    /** A device of provider dpId, model mi, served by RD service rdsId. */
    public RdService(String dpId, String rdsId, String mi) throws Exception {
        this.dpId = dpId;
        this.rdsId = rdsId;
        this.mi = mi;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        certificateKey = g.generateKeyPair();
    }

    /** The next capture fails as when no finger or eye is placed before the timeout. */
    public void failNextCapture() {
        failCode = 700;
        failInfo = "Capture timed out";
    }

    /** The result intent the RD app returns for the app's request. */
    public Intent answer(Intent request) throws Exception {
        Intent reply = new Intent();
        if (FP_INFO.equals(request.getAction())) {
            reply.putExtra("DEVICE_INFO", deviceInfo());
            reply.putExtra("RD_SERVICE_INFO", rdServiceInfo());
        } else {
            reply.putExtra("PID_DATA", capture(request.getStringExtra("PID_OPTIONS")));
        }
        return reply;
    }

    public String deviceInfo() {
        // mc is fresh random bytes on every call, where a real device sends its own certificate.
        return "<DeviceInfo dpId=\"" + dpId + "\" rdsId=\"" + rdsId + "\" rdsVer=\"1.0.4\" dc=\""
                + dc() + "\" mi=\"" + mi + "\" mc=\"" + b64(bytes(64)) + "\"><additional_info>"
                + "<Param name=\"srno\" value=\"" + serial() + "\"/></additional_info></DeviceInfo>";
    }

    public String rdServiceInfo() {
        return "<RDService status=\"READY\" info=\"" + rdsId + " RD service\">"
                + "<Interface id=\"DEVICEINFO\" path=\"" + FP_INFO + "\"/>"
                + "<Interface id=\"CAPTURE\" path=\"" + FP_CAPTURE + "\"/></RDService>";
    }

    /** PID_DATA for the given PID_OPTIONS. */
    public String capture(String pidOptions) throws Exception {
        Element opts;
        try {
            opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidOptions)))
                    .getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            opts = null;
        }
        if (opts == null) {
            return failed(790, "Invalid PidOptions input");
        }
        int fCount = count(opts, "fCount");
        int iCount = count(opts, "iCount");
        if (fCount < 0 || iCount < 0 || fCount + iCount == 0 || fCount > 10 || iCount > 2) {
            return failed(770, "Invalid finger or iris count");
        }
        if (failCode != 0) {
            String r = failed(failCode, failInfo);
            failCode = 0;
            return r;
        }
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
        StringBuilder pid = new StringBuilder("<Pid ts=\"" + ts + "\" ver=\"2.0\"><Bios>");
        String posh = opts.getAttribute("posh");
        for (int i = 0; i < fCount; i++) {
            pid.append("<Bio type=\"FMR\" posh=\"").append(posh.isEmpty() ? "UNKNOWN" : posh)
                    .append("\">").append(b64(bytes(400))).append("</Bio>");
        }
        for (int i = 0; i < iCount; i++) {
            pid.append("<Bio type=\"IIR\" posh=\"UNKNOWN\">").append(b64(bytes(4000))).append("</Bio>");
        }
        pid.append("</Bios></Pid>");
        byte[] plain = pid.toString().getBytes(StandardCharsets.UTF_8);

        byte[] sessionKey = bytes(32);
        // The data is encrypted with AES/ECB here, unlike a real RD service, which uses AES-256
        // GCM with an IV taken from ts.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
        byte[] data = aes.doFinal(plain);
        byte[] hmac = aes.doFinal(MessageDigest.getInstance("SHA-256").digest(plain));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The key is wrapped with a key pair made per instance, not the UIDAI public certificate a
        // real RD service uses, and ci is today's date, not that certificate's expiry date.
        rsa.init(Cipher.ENCRYPT_MODE, certificateKey.getPublic());
        byte[] skey = rsa.doFinal(sessionKey);

        String resp = "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount
                + "\" fType=\"" + opts.getAttribute("fType") + "\" iCount=\"" + iCount
                + "\" iType=\"" + opts.getAttribute("iType") + "\" pCount=\"0\" pType=\"\" nmPoints=\""
                + (fCount > 0 ? 30 + random.nextInt(30) : 0) + "\" qScore=\"" + (60 + random.nextInt(40)) + "\"/>";
        return "<PidData>" + resp + deviceInfo()
                + "<Skey ci=\"" + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()) + "\">"
                + b64(skey) + "</Skey><Hmac>" + b64(hmac) + "</Hmac><Data type=\"X\">" + b64(data)
                + "</Data></PidData>";
    }

    private static String failed(int code, String info) {
        return "<PidData><Resp errCode=\"" + code + "\" errInfo=\"" + info
                + "\" fCount=\"0\" fType=\"0\" iCount=\"0\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
    }

    /** A count attribute: 0 when absent, -1 when it is not a number. */
    private static int count(Element opts, String name) {
        String v = opts.getAttribute(name).trim();
        if (v.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String dc() {
        return java.util.UUID.nameUUIDFromBytes((dpId + mi).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private String serial() {
        return Integer.toHexString((dpId + mi).hashCode()).toUpperCase(Locale.ENGLISH);
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }
}
