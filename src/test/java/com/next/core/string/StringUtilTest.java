/*
 * Pins down StringUtil's splitting, replacing, marker-bounded replacement and capitalising on
 * small inputs and one large input.
 */
package com.next.core.string;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class StringUtilTest {

  @Test
  void splitDropsEmptyPieces() {
    // The pieces a, "", " ", " b " and "" reduce to a and " b ", so blank pieces go but inner
    // spaces stay.
    assertArrayEquals(new String[]{"a", " b "}, StringUtil.split("a,, , b ,", ","));
    assertArrayEquals(new String[]{"a,b"}, StringUtil.split("a,b", null));
    // The timeout makes an endless loop on an empty delimiter fail the test instead of hanging it.
    assertArrayEquals(new String[]{"a,b"}, assertTimeoutPreemptively(Duration.ofSeconds(5), () -> StringUtil.split("a,b", "")));
    assertArrayEquals(new String[]{"a,b"}, StringUtil.split("a,b", ";"));
  }

  @Test
  void replaceAllAndFirstOnly() {
    // Replacement text containing the search text is not searched again.
    assertEquals("aaXaaX", StringUtil.replaceAll("aXaX", "a", "aa"));
    // A null replacement deletes each match.
    assertEquals("XX", StringUtil.replaceAll("aXaX", "a", null));
    // 100000 copies make a 200000-character input, checked against String.replace.
    String many=String.join("", Collections.nCopies(100000, "aX"));
    assertEquals(many.replace('a', 'b'), StringUtil.replaceAll(many, "a", "b"));
    assertEquals("b-a-a", StringUtil.replace("a-a-a", "a", "b"));
  }

  @Test
  void replaceContentBetweenIncludesMarkers() {
    // Only the first pair is replaced, markers included: "[1]" becomes "#".
    assertEquals("x#y[2]", StringUtil.replaceContentBetween("x[1]y[2]", "[", "]", "#"));
    // Without a closing marker the text is returned unchanged.
    assertEquals("x[1", StringUtil.replaceContentBetween("x[1", "[", "]", "#"));
  }

  @Test
  void initCap() {
    assertEquals("Hello world", StringUtil.initCap("hELLO WORLD"));
  }
}
