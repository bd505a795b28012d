/*
 * Runs two main methods, utils.Test and monitor.test, with System.out and System.err sent into a
 * buffer, and compares everything they print with the expected text. Times print in the default
 * zone, so setUp fixes it to Asia/Shanghai and tearDown restores it.
 */
package com.melnolor.wisdomboiler.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 两个草稿程序：用 java 运行，打印它们算出的内容
 */
public class ScratchProgramsTest {
    private final PrintStream out = System.out, err = System.err;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        System.setOut(new PrintStream(printed, true));
        // This runs after setOut, so System.out is already the buffer and error output lands in
        // the same captured text.
        System.setErr(System.out);
    }

    @After
    public void tearDown() {
        System.setOut(out);
        System.setErr(err);
        TimeZone.setDefault(saved);
    }

    private String printed() {
        // Carriage returns are removed so line ends compare as \n on any platform.
        return new String(printed.toByteArray(), StandardCharsets.UTF_8).replace("\r", "");
    }

    @Test
    public void testPrintsEachAlarmOfItsJsonThenTheCount() {
        com.melnolor.wisdomboiler.utils.Test.main(new String[0]);
        String first = "Id: b96cbc53-56f6-4f9a-bbc8-1f9de3f42c63\nTime: 2019-07-11 15:27:15\nStartTime: 2019-07-09 12:03:15\n"
                + "Name: 测试报警1\nDescription: 测试报警1\nConfirmTime: null\nConfirmPersonId: null\nConfirmPerson: null\n";
        String second = "Id: f38b7e8e-9e0b-4aac-aee1-d033f659015d\nTime: 2019-07-11 15:27:15\nStartTime: 2019-07-11 15:26:15\n"
                + "Name: 测试报警0\nDescription: 测试报警0\nConfirmTime: null\nConfirmPersonId: null\nConfirmPerson: null\n";
        assertEquals(first + second + "cList: 2\n", printed());
    }

    @Test
    public void monitorTestPrintsTheDayOfEachDateThenTheFirst() {
        com.melnolor.wisdomboiler.ui.activity.monitor.test.main(new String[0]);
        assertEquals("27\n26\nlist:--->2019-06-27 09:01:11\n", printed());
    }
}
