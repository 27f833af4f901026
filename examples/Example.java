/*
 * Builds a fixed four-word list and prints what several library helpers compute from it: a failed
 * state check, a sort, a length-based maximum, a lazy mapping, a grouping by first letter, a
 * word-to-length map and a multiline dump.
 */
import com.google.common.collect.ImmutableList;
import com.talsatra.core.base.Assume;
import com.talsatra.core.base.MultilineToStringHelper;
import com.talsatra.core.collections.Iterables2;
import com.talsatra.core.collections.Maps2;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Calls the library as a caller would and prints what the calls compute.
 */
public class Example {
  public static void main(String[] args) {
    List<String> words = Assume.notNull(Arrays.asList("pear", "fig", "plum", "apple"), "no words");
    try {
      // The list holds 4 words, so this check fails and throws IllegalStateException, with 10 and
      // 4 put into the two %s of the message.
      Assume.that(words.size() > 10, "expected more than %s words, got %s", 10, words.size());
    } catch (IllegalStateException e) {
      System.out.println("contract check: " + e.getMessage());
    }

    System.out.println("sorted: " + ImmutableList.copyOf(Iterables2.sort(words)));
    // Compares by length, so "apple", at 5 letters the only longest word, is printed.
    System.out.println("longest: " + Iterables2.max(words, (a, b) -> a.length() - b.length()));
    System.out.println("lengths: " + Iterables2.select(words, String::length));
    System.out.println("by first letter: " + Iterables2.groupBy(words, w -> w.charAt(0)));

    // Keys are the words themselves and values their lengths, kept in source order by the linked
    // map.
    Map<String, Integer> lengths = Maps2.newLinkedHashMap(words, w -> w, String::length);
    System.out.println("lengths by word: " + lengths);

    // The words value is a List, so the Iterable overload is chosen and prints it as a counted
    // block with one word per line.
    System.out.println(MultilineToStringHelper.of(new Example())
        .add("words", words)
        .add("first", Iterables2.firstOrNull(words))
        .toString());
  }
}
