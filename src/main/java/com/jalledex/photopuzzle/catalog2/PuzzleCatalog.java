/*
 * Builds a fixed, in-memory table of 150 puzzle definitions when an instance is constructed, and
 * hands it out through getItems. Each entry pairs a numeric id with a drawable resource and a
 * CategoryDefinition constant. The constructor runs populate, which fills a local list and then
 * stores it in the items field. getItems never returns the stored list itself: it returns the
 * result of CollectionsKt.toList, or CollectionsKt.emptyList() when there is nothing to return.
 * Nothing outside the class can change the table, because items is private and is only written in
 * populate.
 */
package com.jalledex.photopuzzle.catalog2;

import com.jalledex.photoPuzzle.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one catalog per instance. Two instances build two separate tables, with equal contents,
 * because the list is created per object rather than shared through a static field.
 */
public final class PuzzleCatalog {
    /**
     * Assigned once, after the whole table is built. While it is still null, getItems falls back
     * to CollectionsKt.emptyList().
     */
    private List<PuzzleDefinition> items;

    /**
     * Calling populate here means items is already set once construction finishes. A getItems call
     * on any constructed instance therefore sees the full table, not the empty fallback.
     */
    public PuzzleCatalog() {
        populate();
    }

    /**
     * Forwards its arguments in the same order to the PuzzleDefinition constructor: id, thumbnail
     * resource, category. The ids passed in are plain literals and are not checked, so keeping
     * them unique and sequential is up to the calls in populate.
     */
    private final PuzzleDefinition createItem(long id, int thumbResId, CategoryDefinition category) {
        return new PuzzleDefinition(id, thumbResId, category);
    }

    /**
     * The null guard means a second call would leave the existing table in place instead of
     * appending another 150 entries. Rows are added to a local list, and the field is assigned
     * only after the last add, so items is never left holding a partly filled table.
     */
    private final void populate() {
        if (items == null) {
            List<PuzzleDefinition> list = new ArrayList<>();
            // The table has five blocks of 30 entries, one per category suffix from _3_3 to _7_7.
            // Within a block the order is always animals 0–5, cities 0–5, food 0–5, places 0–5,
            // sports 0–2 and transports 0–2. An id is blockIndex * 30 + offset. For example,
            // cities4 in the _3_3 block is 0 * 30 + (6 + 4) = 10.
            list.add(createItem(0,R.drawable.draw_animals0,CategoryDefinition.ANIMALS_3_3));
            list.add(createItem(1,R.drawable.draw_animals1,CategoryDefinition.ANIMALS_3_3));
            list.add(createItem(2,R.drawable.draw_animals2,CategoryDefinition.ANIMALS_3_3));
            list.add(createItem(3,R.drawable.draw_animals3,CategoryDefinition.ANIMALS_3_3));
            list.add(createItem(4,R.drawable.draw_animals4,CategoryDefinition.ANIMALS_3_3));
            list.add(createItem(5,R.drawable.draw_animals5,CategoryDefinition.ANIMALS_3_3));

            list.add(createItem(6,R.drawable.draw_cities0,CategoryDefinition.CITIES_3_3));
            list.add(createItem(7,R.drawable.draw_cities1,CategoryDefinition.CITIES_3_3));
            list.add(createItem(8,R.drawable.draw_cities2,CategoryDefinition.CITIES_3_3));
            list.add(createItem(9,R.drawable.draw_cities3,CategoryDefinition.CITIES_3_3));
            list.add(createItem(10,R.drawable.draw_cities4,CategoryDefinition.CITIES_3_3));
            list.add(createItem(11,R.drawable.draw_cities5,CategoryDefinition.CITIES_3_3));

            list.add(createItem(12,R.drawable.draw_food0,CategoryDefinition.FOOD_3_3));
            list.add(createItem(13,R.drawable.draw_food1,CategoryDefinition.FOOD_3_3));
            list.add(createItem(14,R.drawable.draw_food2,CategoryDefinition.FOOD_3_3));
            list.add(createItem(15,R.drawable.draw_food3,CategoryDefinition.FOOD_3_3));
            list.add(createItem(16,R.drawable.draw_food4,CategoryDefinition.FOOD_3_3));
            list.add(createItem(17,R.drawable.draw_food5,CategoryDefinition.FOOD_3_3));

            list.add(createItem(18,R.drawable.draw_places0,CategoryDefinition.PLACES_3_3));
            list.add(createItem(19,R.drawable.draw_places1,CategoryDefinition.PLACES_3_3));
            list.add(createItem(20,R.drawable.draw_places2,CategoryDefinition.PLACES_3_3));
            list.add(createItem(21,R.drawable.draw_places3,CategoryDefinition.PLACES_3_3));
            list.add(createItem(22,R.drawable.draw_places4,CategoryDefinition.PLACES_3_3));
            list.add(createItem(23,R.drawable.draw_places5,CategoryDefinition.PLACES_3_3));

            // Sports has only three drawables, sports0 to sports2, and so does transports. That is
            // why a block holds 6 * 4 + 3 * 2 = 30 entries rather than 36, and why the next block
            // starts at 30.
            list.add(createItem(24,R.drawable.draw_sports0,CategoryDefinition.SPORTS_3_3));
            list.add(createItem(25,R.drawable.draw_sports1,CategoryDefinition.SPORTS_3_3));
            list.add(createItem(26,R.drawable.draw_sports2,CategoryDefinition.SPORTS_3_3));

            list.add(createItem(27,R.drawable.draw_transports0,CategoryDefinition.TRANSPORTS_3_3));
            list.add(createItem(28,R.drawable.draw_transports1,CategoryDefinition.TRANSPORTS_3_3));
            list.add(createItem(29,R.drawable.draw_transports2,CategoryDefinition.TRANSPORTS_3_3));

            // This second block reuses exactly the same drawables as the first block but pairs
            // them with the _4_4 category constants. Because of that reuse, a drawable resource
            // does not identify one entry; each thumbnail appears five times. Only the id, or the
            // id together with the category, picks out a single entry.
            list.add(createItem(30,R.drawable.draw_animals0,CategoryDefinition.ANIMALS_4_4));
            list.add(createItem(31,R.drawable.draw_animals1,CategoryDefinition.ANIMALS_4_4));
            list.add(createItem(32,R.drawable.draw_animals2,CategoryDefinition.ANIMALS_4_4));
            list.add(createItem(33,R.drawable.draw_animals3,CategoryDefinition.ANIMALS_4_4));
            list.add(createItem(34,R.drawable.draw_animals4,CategoryDefinition.ANIMALS_4_4));
            list.add(createItem(35,R.drawable.draw_animals5,CategoryDefinition.ANIMALS_4_4));

            list.add(createItem(36,R.drawable.draw_cities0,CategoryDefinition.CITIES_4_4));
            list.add(createItem(37,R.drawable.draw_cities1,CategoryDefinition.CITIES_4_4));
            list.add(createItem(38,R.drawable.draw_cities2,CategoryDefinition.CITIES_4_4));
            list.add(createItem(39,R.drawable.draw_cities3,CategoryDefinition.CITIES_4_4));
            list.add(createItem(40,R.drawable.draw_cities4,CategoryDefinition.CITIES_4_4));
            list.add(createItem(41,R.drawable.draw_cities5,CategoryDefinition.CITIES_4_4));

            list.add(createItem(42,R.drawable.draw_food0,CategoryDefinition.FOOD_4_4));
            list.add(createItem(43,R.drawable.draw_food1,CategoryDefinition.FOOD_4_4));
            list.add(createItem(44,R.drawable.draw_food2,CategoryDefinition.FOOD_4_4));
            list.add(createItem(45,R.drawable.draw_food3,CategoryDefinition.FOOD_4_4));
            list.add(createItem(46,R.drawable.draw_food4,CategoryDefinition.FOOD_4_4));
            list.add(createItem(47,R.drawable.draw_food5,CategoryDefinition.FOOD_4_4));

            list.add(createItem(48,R.drawable.draw_places0,CategoryDefinition.PLACES_4_4));
            list.add(createItem(49,R.drawable.draw_places1,CategoryDefinition.PLACES_4_4));
            list.add(createItem(50,R.drawable.draw_places2,CategoryDefinition.PLACES_4_4));
            list.add(createItem(51,R.drawable.draw_places3,CategoryDefinition.PLACES_4_4));
            list.add(createItem(52,R.drawable.draw_places4,CategoryDefinition.PLACES_4_4));
            list.add(createItem(53,R.drawable.draw_places5,CategoryDefinition.PLACES_4_4));

            // The offsets inside this block match the first block. Sports starts at offset 24, so
            // its first id is 1 * 30 + 24 = 54, and transports starts at offset 27, giving 57.
            list.add(createItem(54,R.drawable.draw_sports0,CategoryDefinition.SPORTS_4_4));
            list.add(createItem(55,R.drawable.draw_sports1,CategoryDefinition.SPORTS_4_4));
            list.add(createItem(56,R.drawable.draw_sports2,CategoryDefinition.SPORTS_4_4));

            list.add(createItem(57,R.drawable.draw_transports0,CategoryDefinition.TRANSPORTS_4_4));
            list.add(createItem(58,R.drawable.draw_transports1,CategoryDefinition.TRANSPORTS_4_4));
            list.add(createItem(59,R.drawable.draw_transports2,CategoryDefinition.TRANSPORTS_4_4));

            // This is the third block, with index 2, so its ids run from 60 to 89. Adding a
            // drawable to any theme would shift every later id in the table. Entries added after
            // the last block keep the existing ids unchanged.
            list.add(createItem(60,R.drawable.draw_animals0,CategoryDefinition.ANIMALS_5_5));
            list.add(createItem(61,R.drawable.draw_animals1,CategoryDefinition.ANIMALS_5_5));
            list.add(createItem(62,R.drawable.draw_animals2,CategoryDefinition.ANIMALS_5_5));
            list.add(createItem(63,R.drawable.draw_animals3,CategoryDefinition.ANIMALS_5_5));
            list.add(createItem(64,R.drawable.draw_animals4,CategoryDefinition.ANIMALS_5_5));
            list.add(createItem(65,R.drawable.draw_animals5,CategoryDefinition.ANIMALS_5_5));

            list.add(createItem(66,R.drawable.draw_cities0,CategoryDefinition.CITIES_5_5));
            list.add(createItem(67,R.drawable.draw_cities1,CategoryDefinition.CITIES_5_5));
            list.add(createItem(68,R.drawable.draw_cities2,CategoryDefinition.CITIES_5_5));
            list.add(createItem(69,R.drawable.draw_cities3,CategoryDefinition.CITIES_5_5));
            list.add(createItem(70,R.drawable.draw_cities4,CategoryDefinition.CITIES_5_5));
            list.add(createItem(71,R.drawable.draw_cities5,CategoryDefinition.CITIES_5_5));

            // Worked example: food2 in the _5_5 block has block index 2 and offset 12 + 2 = 14,
            // which gives id 60 + 14 = 74, the value passed on the next-but-one call.
            list.add(createItem(72,R.drawable.draw_food0,CategoryDefinition.FOOD_5_5));
            list.add(createItem(73,R.drawable.draw_food1,CategoryDefinition.FOOD_5_5));
            list.add(createItem(74,R.drawable.draw_food2,CategoryDefinition.FOOD_5_5));
            list.add(createItem(75,R.drawable.draw_food3,CategoryDefinition.FOOD_5_5));
            list.add(createItem(76,R.drawable.draw_food4,CategoryDefinition.FOOD_5_5));
            list.add(createItem(77,R.drawable.draw_food5,CategoryDefinition.FOOD_5_5));

            list.add(createItem(78,R.drawable.draw_places0,CategoryDefinition.PLACES_5_5));
            list.add(createItem(79,R.drawable.draw_places1,CategoryDefinition.PLACES_5_5));
            list.add(createItem(80,R.drawable.draw_places2,CategoryDefinition.PLACES_5_5));
            list.add(createItem(81,R.drawable.draw_places3,CategoryDefinition.PLACES_5_5));
            list.add(createItem(82,R.drawable.draw_places4,CategoryDefinition.PLACES_5_5));
            list.add(createItem(83,R.drawable.draw_places5,CategoryDefinition.PLACES_5_5));

            list.add(createItem(84,R.drawable.draw_sports0,CategoryDefinition.SPORTS_5_5));
            list.add(createItem(85,R.drawable.draw_sports1,CategoryDefinition.SPORTS_5_5));
            list.add(createItem(86,R.drawable.draw_sports2,CategoryDefinition.SPORTS_5_5));

            list.add(createItem(87,R.drawable.draw_transports0,CategoryDefinition.TRANSPORTS_5_5));
            list.add(createItem(88,R.drawable.draw_transports1,CategoryDefinition.TRANSPORTS_5_5));
            list.add(createItem(89,R.drawable.draw_transports2,CategoryDefinition.TRANSPORTS_5_5));

            // This is the fourth block, with index 3, covering ids 90 to 119. Its layout is the
            // same as the earlier blocks; only the category constants differ.
            list.add(createItem(90,R.drawable.draw_animals0,CategoryDefinition.ANIMALS_6_6));
            list.add(createItem(91,R.drawable.draw_animals1,CategoryDefinition.ANIMALS_6_6));
            list.add(createItem(92,R.drawable.draw_animals2,CategoryDefinition.ANIMALS_6_6));
            list.add(createItem(93,R.drawable.draw_animals3,CategoryDefinition.ANIMALS_6_6));
            list.add(createItem(94,R.drawable.draw_animals4,CategoryDefinition.ANIMALS_6_6));
            list.add(createItem(95,R.drawable.draw_animals5,CategoryDefinition.ANIMALS_6_6));

            list.add(createItem(96,R.drawable.draw_cities0,CategoryDefinition.CITIES_6_6));
            list.add(createItem(97,R.drawable.draw_cities1,CategoryDefinition.CITIES_6_6));
            list.add(createItem(98,R.drawable.draw_cities2,CategoryDefinition.CITIES_6_6));
            list.add(createItem(99,R.drawable.draw_cities3,CategoryDefinition.CITIES_6_6));
            list.add(createItem(100,R.drawable.draw_cities4,CategoryDefinition.CITIES_6_6));
            list.add(createItem(101,R.drawable.draw_cities5,CategoryDefinition.CITIES_6_6));

            list.add(createItem(102,R.drawable.draw_food0,CategoryDefinition.FOOD_6_6));
            list.add(createItem(103,R.drawable.draw_food1,CategoryDefinition.FOOD_6_6));
            list.add(createItem(104,R.drawable.draw_food2,CategoryDefinition.FOOD_6_6));
            list.add(createItem(105,R.drawable.draw_food3,CategoryDefinition.FOOD_6_6));
            list.add(createItem(106,R.drawable.draw_food4,CategoryDefinition.FOOD_6_6));
            list.add(createItem(107,R.drawable.draw_food5,CategoryDefinition.FOOD_6_6));

            list.add(createItem(108,R.drawable.draw_places0,CategoryDefinition.PLACES_6_6));
            list.add(createItem(109,R.drawable.draw_places1,CategoryDefinition.PLACES_6_6));
            list.add(createItem(110,R.drawable.draw_places2,CategoryDefinition.PLACES_6_6));
            list.add(createItem(111,R.drawable.draw_places3,CategoryDefinition.PLACES_6_6));
            list.add(createItem(112,R.drawable.draw_places4,CategoryDefinition.PLACES_6_6));
            list.add(createItem(113,R.drawable.draw_places5,CategoryDefinition.PLACES_6_6));

            list.add(createItem(114,R.drawable.draw_sports0,CategoryDefinition.SPORTS_6_6));
            list.add(createItem(115,R.drawable.draw_sports1,CategoryDefinition.SPORTS_6_6));
            list.add(createItem(116,R.drawable.draw_sports2,CategoryDefinition.SPORTS_6_6));

            list.add(createItem(117,R.drawable.draw_transports0,CategoryDefinition.TRANSPORTS_6_6));
            list.add(createItem(118,R.drawable.draw_transports1,CategoryDefinition.TRANSPORTS_6_6));
            list.add(createItem(119,R.drawable.draw_transports2,CategoryDefinition.TRANSPORTS_6_6));

            // This is the last block, with index 4. It starts at 4 * 30 = 120 and ends at
            // transports2 with id 149, so the table holds 150 entries and each id equals its
            // position in the list.
            list.add(createItem(120,R.drawable.draw_animals0,CategoryDefinition.ANIMALS_7_7));
            list.add(createItem(121,R.drawable.draw_animals1,CategoryDefinition.ANIMALS_7_7));
            list.add(createItem(122,R.drawable.draw_animals2,CategoryDefinition.ANIMALS_7_7));
            list.add(createItem(123,R.drawable.draw_animals3,CategoryDefinition.ANIMALS_7_7));
            list.add(createItem(124,R.drawable.draw_animals4,CategoryDefinition.ANIMALS_7_7));
            list.add(createItem(125,R.drawable.draw_animals5,CategoryDefinition.ANIMALS_7_7));

            list.add(createItem(126,R.drawable.draw_cities0,CategoryDefinition.CITIES_7_7));
            list.add(createItem(127,R.drawable.draw_cities1,CategoryDefinition.CITIES_7_7));
            list.add(createItem(128,R.drawable.draw_cities2,CategoryDefinition.CITIES_7_7));
            list.add(createItem(129,R.drawable.draw_cities3,CategoryDefinition.CITIES_7_7));
            list.add(createItem(130,R.drawable.draw_cities4,CategoryDefinition.CITIES_7_7));
            list.add(createItem(131,R.drawable.draw_cities5,CategoryDefinition.CITIES_7_7));

            list.add(createItem(132,R.drawable.draw_food0,CategoryDefinition.FOOD_7_7));
            list.add(createItem(133,R.drawable.draw_food1,CategoryDefinition.FOOD_7_7));
            list.add(createItem(134,R.drawable.draw_food2,CategoryDefinition.FOOD_7_7));
            list.add(createItem(135,R.drawable.draw_food3,CategoryDefinition.FOOD_7_7));
            list.add(createItem(136,R.drawable.draw_food4,CategoryDefinition.FOOD_7_7));
            list.add(createItem(137,R.drawable.draw_food5,CategoryDefinition.FOOD_7_7));

            list.add(createItem(138,R.drawable.draw_places0,CategoryDefinition.PLACES_7_7));
            list.add(createItem(139,R.drawable.draw_places1,CategoryDefinition.PLACES_7_7));
            list.add(createItem(140,R.drawable.draw_places2,CategoryDefinition.PLACES_7_7));
            list.add(createItem(141,R.drawable.draw_places3,CategoryDefinition.PLACES_7_7));
            list.add(createItem(142,R.drawable.draw_places4,CategoryDefinition.PLACES_7_7));
            list.add(createItem(143,R.drawable.draw_places5,CategoryDefinition.PLACES_7_7));

            list.add(createItem(144,R.drawable.draw_sports0,CategoryDefinition.SPORTS_7_7));
            list.add(createItem(145,R.drawable.draw_sports1,CategoryDefinition.SPORTS_7_7));
            list.add(createItem(146,R.drawable.draw_sports2,CategoryDefinition.SPORTS_7_7));

            list.add(createItem(147,R.drawable.draw_transports0,CategoryDefinition.TRANSPORTS_7_7));
            list.add(createItem(148,R.drawable.draw_transports1,CategoryDefinition.TRANSPORTS_7_7));
            list.add(createItem(149,R.drawable.draw_transports2,CategoryDefinition.TRANSPORTS_7_7));

            // This is the only place the field is written. From here on, the null check in
            // populate fails and getItems takes its non-null branch.
            items = list;
        }

    }

    // Returns a copy of the catalog, or an empty list when none was built.
    public final List<PuzzleDefinition> getItems() {
        // Holds the value that will be returned. Every branch below assigns it before the return,
        // so it is never read unset.
        List<PuzzleDefinition> list;
        // The field is read once into a local. The null check and the CollectionsKt.toList call therefore work on
        // the same reference.
        List<PuzzleDefinition> itemsCopy = items;
        if (itemsCopy != null) {
            // The value returned is the output of CollectionsKt.toList, not the items field.
            // Because of this, the stored table is not handed out directly, even though that
            // stored list is a mutable ArrayList.
            list = CollectionsKt.toList(itemsCopy);
            // A null result from CollectionsKt.toList is not passed on. It is replaced by CollectionsKt.emptyList(), so callers
            // never receive null from this method.
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
        } else {
            list = CollectionsKt.emptyList();

        }

        // Whichever branch ran, the result is never null. With the full table built, it has 150
        // entries in id order, 0 to 149.
        return list;
    }


}
