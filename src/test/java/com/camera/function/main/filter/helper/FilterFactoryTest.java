package com.camera.function.main.filter.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.camera.function.main.filter.base.DefaultFilter;
import com.camera.function.main.filter.base.Filter;
import com.camera.function.main.filter.base.effect.VignetteFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Test
    public void mappedTypesGetTheirOwnClassAndTheRestTheDefault() {
        for (FilterType type : FilterType.values()) {
            Filter filter = FilterFactory.createFilter(type);
            // Ordinals 0 and 1 and every type from OUTSIDE_R1 on get DefaultFilter. Inserting a
            // constant shifts these bounds.
            if (type.ordinal() < 2 || type.ordinal() >= FilterType.OUTSIDE_R1.ordinal()) {
                assertEquals(type.name(), DefaultFilter.class, filter.getClass());
            } else {
                // Each class is named after its constant: SKIN_WHITEN builds SkinWhitenFilter.
                String expected = type.name().replace("_FILTER", "").replace("_", "") + "Filter";
                // VIGNETTE_FILTER becomes "VIGNETTE" plus "Filter", which matches VignetteFilter
                // when case is ignored.
                assertTrue(type.name(), expected.equalsIgnoreCase(filter.getClass().getSimpleName()));
            }
        }
    }

    @Test
    public void vignetteSetThroughTheSharedFilterKeepsItsStrength() {
        // getFilter returns one shared instance per type, while createFilter always builds a new
        // one.
        Filter shared = FilterFactory.getFilter(FilterType.VIGNETTE_FILTER);
        assertSame(shared, FilterFactory.getFilter(FilterType.VIGNETTE_FILTER));
        assertNotSame(shared, FilterFactory.createFilter(FilterType.VIGNETTE_FILTER));
        // As the vignette seek bar does: cast to the base class and set the strength.
        ((VignetteFilter) FilterFactory.getFilter(FilterType.VIGNETTE_FILTER)).strength = 0.3f;
        // A value set through one getFilter call is seen through the next.
        assertEquals(0.3f, ((VignetteFilter) FilterFactory.getFilter(FilterType.VIGNETTE_FILTER)).strength, 0f);
    }

    @Test
    public void onlyTypesTwoToElevenHaveThePremiumNames() {
        List<String> premium = Arrays.asList("Nostalgia", "Pink", "Oslo", "Rococo", "Rise", "Rosy", "Romance",
                "Skin Whiten", "Sweets", "Sakura");
        // The random filter picks from the first 95 types.
        for (int i = 0; i < 95; i++) {
            String name = FilterNameHelper.getName(FilterType.values()[i]);
            // Ordinals 2 to 11 map to the ten premium names in list order. No other type among the
            // first 95 may reuse one.
            if (i >= 2 && i <= 11) {
                assertEquals(premium.get(i - 2), name);
            } else {
                assertFalse(name, premium.contains(name));
            }
        }
    }
}
