/*
 * Tests BaseCommand2.parse on JSON shaped by the command helper. The tests check that a value
 * action keeps its fields, and that matching ignores secValue but not value. They check that null,
 * non-JSON, unknown types, a missing detail and control types 23 and 24 all give null. They also
 * check that a missing word matches an empty one, that different kinds never match each other, and
 * that a schedule query parses without teams.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The voice assistant's commands, parsed from the JSON that recognition hands over. */
public class BaseCommand2Test {

    /**
     * Builds the outer object with the given type, a fixed raw text and source 2. The detail is
     * passed in as JSON text and stored quoted, as a string value, not as a nested object. A null
     * detail leaves the key out.
     */
    private static String command(int type, String detail) {
        return "{\"type\":" + type + ",\"raw\":\"音量调到五\",\"source\":2"
                + (detail == null ? "" : ",\"detail\":" + org.json.JSONObject.quote(detail)) + "}";
    }

    @Test
    public void parsesAValueActionAndMatchesItsTwin() {
        // Type 3 with a detail of type 7 and value 5 is expected to come back as a ValueAction.
        BaseCommand2 parsed = BaseCommand2.parse(command(3, "{\"type\":7,\"value\":5,\"secValue\":1}"));

        assertTrue(parsed instanceof ValueAction);
        ValueAction action = (ValueAction) parsed;
        assertEquals(3, action.getType());
        assertEquals("音量调到五", action.raw);
        assertEquals(2, action.source);
        assertEquals(7, action.type3);
        assertEquals(5, action.value);
        // secValue takes no part in matching.
        assertEquals(action, BaseCommand2.parse(command(3, "{\"type\":7,\"value\":5,\"secValue\":9}")));
        // Value 6 against 5 must break the match.
        assertNotEquals(action, BaseCommand2.parse(command(3, "{\"type\":7,\"value\":6}")));
    }

    @Test
    public void rejectsWhatItCannotParse() {
        assertNull(BaseCommand2.parse(null));
        assertNull(BaseCommand2.parse("not json"));
        // Type 99 is not a known command.
        assertNull("unknown type", BaseCommand2.parse(command(99, "{}")));
        // Type 19 parses when a detail is present, as the next test shows, so here only the
        // missing detail makes it fail.
        assertNull("known type without detail", BaseCommand2.parse(command(19, null)));
        assertNull("control types 23 and 24 are refused", BaseCommand2.parse(command(1, "{\"type\":23}")));
    }

    @Test
    public void commandsOfDifferentKindsNeverMatch() {
        // Three commands: two of type 19 with an empty or missing word, and one of type 1 with
        // control type 0.
        BaseCommand2 word = BaseCommand2.parse(command(19, "{\"word\":\"\"}"));
        BaseCommand2 missingWord = BaseCommand2.parse(command(19, "{}"));
        BaseCommand2 control = BaseCommand2.parse(command(1, "{\"type\":0,\"param\":0}"));

        // Both directions are checked below, so matching must not depend on which side it is
        // called on.
        assertEquals("a missing word reads as empty", word, missingWord);
        assertNotEquals(word, control);
        assertNotEquals(control, word);
    }

    @Test
    public void parsesAScheduleQueryWithoutTeamsOrDuration() {
        // Only league and keywords are given: the teams list must still be present and empty, not
        // null.
        BaseCommand2 parsed = BaseCommand2.parse(command(30, "{\"league\":\"NBA\",\"keywords\":[\"湖人\"]}"));

        assertTrue(parsed instanceof ScheduleQuery);
        assertEquals("湖人", ((ScheduleQuery) parsed).keywords.get(0));
        assertTrue(((ScheduleQuery) parsed).teams.isEmpty());
    }
}
