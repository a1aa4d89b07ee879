package com.branefen.ddhapp;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.branefen.ddhapp.ui.MainActivity;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmartCarTest {
    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void dashboard() {
        MainActivity main = Host.main();
        Host.idle(3000);
        System.out.println("TEXTS " + Host.texts(main));
    }
}
