/*
 * Robolectric tests of speech recognition through the module's BDasrSpeech. Start and end commands
 * go through the SDK's EventManager, whose asr.ready and asr.finish come back as events.
 * Recognizer JSON is fed straight into onEvent, and only partial and final results are expected to
 * reach JS as BellaraSpeech.
 */
package com.bellara.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bellara.common.BDasrSpeech;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
  private App app;
  private BDasrSpeech speech;

  @Before
  public void startWithSpeech() throws Exception {
    // BDasrSpeech allows one instance until release(): an app started earlier in this JVM has it.
    Field inited = BDasrSpeech.class.getDeclaredField("isInited");
    inited.setAccessible(true);
    inited.set(null, false);
    app = new App();
    // The private instance is read out so that tests can call its onEvent as the SDK would.
    Field field = BellaRaModule.class.getDeclaredField("mvBDAsrSpeech");
    field.setAccessible(true);
    speech = (BDasrSpeech) field.get(app.tools);
  }

  @Test
  public void recordingStartsAndFinishes() throws Exception {
    app.tools.startRecording();
    assertEquals("ASR_READY", app.event()[0]);
    app.tools.endRecording();
    assertEquals("ASR_FINISH", app.event()[0]);
  }

  @Test
  public void partialAndFinalResultsAreSentOthersNot() throws Exception {
    speech.onEvent("asr.partial", "{\"result_type\":\"partial_result\",\"best_result\":\"你好\"}", null, 0, 0);
    Object[] event = app.event();
    assertEquals("BellaraSpeech", event[0]);
    assertEquals("你好", ((ReadableMap) event[1]).getString("text"));
    speech.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"best_result\":\"你好世界\"}", null, 0, 0);
    assertEquals("你好世界", ((ReadableMap) app.event()[1]).getString("text"));
    // nlu_result is neither partial nor final, so no event follows; poll without a wait gives null
    // at once.
    speech.onEvent("asr.partial", "{\"result_type\":\"nlu_result\",\"best_result\":\"x\"}", null, 0, 0);
    assertNull(app.context.jsCalls.poll());
  }
}
