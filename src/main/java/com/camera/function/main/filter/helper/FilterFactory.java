/*
 * Maps each FilterType constant to a concrete Filter subclass built with the application Context,
 * and can keep one built instance per type. createFilter holds the whole type-to-class mapping: it
 * fetches the Context from CameraApplication, switches on the type and returns a new object,
 * falling back to DefaultFilter for any type it does not name. getFilter sits in front of it,
 * looking the type up in a static EnumMap and calling createFilter only on a miss. The map and the
 * static context field are state shared by every caller in the process, and callers choose between
 * the shared instance (getFilter) and a private one (createFilter).
 */
package com.camera.function.main.filter.helper;

import android.content.Context;

import com.camera.function.main.filter.base.DefaultFilter;
import com.camera.function.main.filter.base.Filter;
import com.camera.function.main.filter.impl.adjust.BlackWhiteFilter;
import com.camera.function.main.filter.impl.adjust.BrightnessFilter;
import com.camera.function.main.filter.impl.adjust.FillLightFilter;
import com.camera.function.main.filter.impl.adjust.GreenHouseFilter;
import com.camera.function.main.filter.impl.adjust.MoonLightFilter;
import com.camera.function.main.filter.impl.adjust.MultiplyFilter;
import com.camera.function.main.filter.impl.adjust.MxFaceBeautyFilter;
import com.camera.function.main.filter.impl.adjust.MxLomoFilter;
import com.camera.function.main.filter.impl.adjust.MxProFilter;
import com.camera.function.main.filter.impl.adjust.PastTimeFilter;
import com.camera.function.main.filter.impl.adjust.PrintingFilter;
import com.camera.function.main.filter.impl.adjust.ReminiscenceFilter;
import com.camera.function.main.filter.impl.adjust.ShiftColorFilter;
import com.camera.function.main.filter.impl.adjust.SunnyFilter;
import com.camera.function.main.filter.impl.adjust.ToyFilter;
import com.camera.function.main.filter.impl.adjust.VignetteFilter;
import com.camera.function.main.filter.impl.classic.NostalgiaFilter;
import com.camera.function.main.filter.impl.classic.PixarFilter;
import com.camera.function.main.filter.impl.classic.RiseFilter;
import com.camera.function.main.filter.impl.classic.RomanceFilter;
import com.camera.function.main.filter.impl.classic.SakuraFilter;
import com.camera.function.main.filter.impl.classic.SierraFilter;
import com.camera.function.main.filter.impl.classic.SketchFilter;
import com.camera.function.main.filter.impl.classic.SkinWhitenFilter;
import com.camera.function.main.filter.impl.classic.SunriseFilter;
import com.camera.function.main.filter.impl.classic.Sunset2Filter;
import com.camera.function.main.filter.impl.classic.SutroFilter;
import com.camera.function.main.filter.impl.classic.SweetsFilter;
import com.camera.function.main.filter.impl.classic.TenderFilter;
import com.camera.function.main.filter.impl.classic.ToasterFilter;
import com.camera.function.main.filter.impl.classic.Valencia2Filter;
import com.camera.function.main.filter.impl.classic.Walden2Filter;
import com.camera.function.main.filter.impl.classic.WarmFilter;
import com.camera.function.main.filter.impl.classic.WhiteCatFilter;
import com.camera.function.main.filter.impl.classic.XProIIFilter;
import com.camera.function.main.filter.impl.color.BeachFilter;
import com.camera.function.main.filter.impl.color.BrannanFilter;
import com.camera.function.main.filter.impl.color.CleanFilter;
import com.camera.function.main.filter.impl.color.CoralFilter;
import com.camera.function.main.filter.impl.color.CrispFilter;
import com.camera.function.main.filter.impl.color.FreshFilter;
import com.camera.function.main.filter.impl.color.FuoriginFilter;
import com.camera.function.main.filter.impl.color.GrassFilter;
import com.camera.function.main.filter.impl.color.InkwellFilter;
import com.camera.function.main.filter.impl.color.LolitaFilter;
import com.camera.function.main.filter.impl.color.NatureFilter;
import com.camera.function.main.filter.impl.color.PinkFilter;
import com.camera.function.main.filter.impl.color.RococoFilter;
import com.camera.function.main.filter.impl.color.RosyFilter;
import com.camera.function.main.filter.impl.color.SunsetFilter;
import com.camera.function.main.filter.impl.color.SweetyFilter;
import com.camera.function.main.filter.impl.color.UrbanFilter;
import com.camera.function.main.filter.impl.color.ValenciaFilter;
import com.camera.function.main.filter.impl.color.VintageFilter;
import com.camera.function.main.filter.impl.color.VividFilter;
import com.camera.function.main.filter.impl.color.WaldenFilter;
import com.camera.function.main.filter.impl.effect.AsciiArtFilter;
import com.camera.function.main.filter.impl.effect.BasicDeformFilter;
import com.camera.function.main.filter.impl.effect.BlueOrangeFilter;
import com.camera.function.main.filter.impl.effect.ContrastFilter;
import com.camera.function.main.filter.impl.effect.CrosshatchFilter;
import com.camera.function.main.filter.impl.effect.EdgeDetectionFilter;
import com.camera.function.main.filter.impl.effect.EmInterferenceFilter;
import com.camera.function.main.filter.impl.effect.FastBlurFilter;
import com.camera.function.main.filter.impl.effect.LegofiedFilter;
import com.camera.function.main.filter.impl.effect.LichtensteinesqueFilter;
import com.camera.function.main.filter.impl.effect.MoneyFilter;
import com.camera.function.main.filter.impl.effect.PixelizeFilter;
import com.camera.function.main.filter.impl.effect.RefractionFilter;
import com.camera.function.main.filter.impl.effect.TileMosaicFilter;
import com.camera.function.main.filter.impl.effect.TrianglesMosaicFilter;
import com.camera.function.main.filter.impl.preset.AmaroFilter;
import com.camera.function.main.filter.impl.preset.AntiqueFilter;
import com.camera.function.main.filter.impl.preset.BlackCatFilter;
import com.camera.function.main.filter.impl.preset.BrooklynFilter;
import com.camera.function.main.filter.impl.preset.CalmFilter;
import com.camera.function.main.filter.impl.preset.CoolFilter;
import com.camera.function.main.filter.impl.preset.CrayonFilter;
import com.camera.function.main.filter.impl.preset.EarlyBirdFilter;
import com.camera.function.main.filter.impl.preset.EmeraldFilter;
import com.camera.function.main.filter.impl.preset.EvergreenFilter;
import com.camera.function.main.filter.impl.preset.FairyTaleFilter;
import com.camera.function.main.filter.impl.preset.FreudFilter;
import com.camera.function.main.filter.impl.preset.HealthyFilter;
import com.camera.function.main.filter.impl.preset.HefeFilter;
import com.camera.function.main.filter.impl.preset.HudsonFilter;
import com.camera.function.main.filter.impl.preset.KevinFilter;
import com.camera.function.main.filter.impl.preset.LatteFilter;
import com.camera.function.main.filter.impl.preset.LomoFilter;
import com.camera.function.main.filter.impl.preset.N1977Filter;
import com.camera.function.main.filter.impl.preset.NashvilleFilter;
import com.camera.function.main.filter.simple.GrayScaleFilter;
import com.camera.function.main.filter.simple.InvertColorFilter;
import com.camera.pro.sticker.CameraApplication;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns a FilterType into a ready Filter instance. Every createFilter call builds a new object, so
 * two requests for the same type give two independent filters; getFilter keeps one per type.
 */
public final class FilterFactory {
	/**
	 * Written at the start of every createFilter call and read only there, so it always holds
	 * whatever CameraApplication.getInstance() returned most recently; it is static, so all calls
	 * share the one slot.
	 */
	private static Context appContext;

	/**
	 * Touched only inside the synchronized getFilter, so the check-then-put there cannot build two
	 * instances for one type; entries are only ever added, never removed or replaced, so each
	 * filter stored here stays reachable for as long as the class is loaded.
	 */
	private static final Map<FilterType, Filter> sharedFilters = new EnumMap<>(FilterType.class);

	/**
	 * Returns the one shared Filter for type, built by createFilter on first use, so a setting made
	 * on it (such as the vignette strength) holds wherever it is swapped in.
	 */
	public static synchronized Filter getFilter(FilterType type) {
		// A miss returns null both for a type not yet cached and for a null type; a null type then
		// reaches the switch in createFilter, which throws NullPointerException, so nothing is
		// stored for it.
		Filter filter = sharedFilters.get(type);
		// createFilter never returns null, so this branch runs once per type:
		// getFilter(VIGNETTE_FILTER) called twice builds one VignetteFilter on the first call,
		// stores it, and returns that same object on the second.
		if (filter == null) {
			filter = createFilter(type);
			// A type that has no case of its own is cached as its DefaultFilter, and later
			// getFilter calls for that type keep returning that one DefaultFilter.
			sharedFilters.put(type, filter);
		}
		return filter;
	}

	/**
	 * Builds a new filter on every call and never consults or fills sharedFilters, so the result
	 * is not the instance getFilter hands out; unlike getFilter it holds no lock.
	 */
	public static Filter createFilter(FilterType type) {
		// Fetched before the switch so every branch, the default included, passes the same Context
		// to its constructor.
		appContext = CameraApplication.getInstance();
		// The case labels are unqualified FilterType constants; a null type throws
		// NullPointerException here, before any case is tried.
		switch (type) {
			// Cases from the simple package: grayscale and colour inversion.
			case GRAY_SCALE:
				return new GrayScaleFilter(appContext);
			case INVERT_COLOR:
				return new InvertColorFilter(appContext);
			// Cases from the adjust package, running down to MX_PRO_FILTER.
			case FILL_LIGHT_FILTER:
				return new FillLightFilter(appContext);
			case GREEN_HOUSE_FILTER:
				return new GreenHouseFilter(appContext);
			case BLACK_WHITE_FILTER:
				return new BlackWhiteFilter(appContext);
			case PAST_TIME_FILTER:
				return new PastTimeFilter(appContext);

			case MOON_LIGHT_FILTER:
				return new MoonLightFilter(appContext);
			case PRINTING_FILTER:
				return new PrintingFilter(appContext);
			case TOY_FILTER:
				return new ToyFilter(appContext);
			case BRIGHTNESS_FILTER:
				return new BrightnessFilter(appContext);
			case VIGNETTE_FILTER:
				return new VignetteFilter(appContext);
			case MULTIPLY_FILTER:
				return new MultiplyFilter(appContext);
			case REMINISCENCE_FILTER:
				return new ReminiscenceFilter(appContext);
			case SUNNY_FILTER:
				return new SunnyFilter(appContext);
			// MX_LOMO_FILTER builds the adjust-package MxLomoFilter; it is a different class from
			// the preset LomoFilter that LOMO yields further down.
			case MX_LOMO_FILTER:
				return new MxLomoFilter(appContext);
			case SHIFT_COLOR_FILTER:
				return new ShiftColorFilter(appContext);
			case MX_FACE_BEAUTY_FILTER:
				return new MxFaceBeautyFilter(appContext);
			case MX_PRO_FILTER:
				return new MxProFilter(appContext);

			// Cases from the effect package, from edge detection down to FAST_BLUR_FILTER.
			case EDGE_DETECTION_FILTER:
				return new EdgeDetectionFilter(appContext);

			case PIXELIZE_FILTER:
				return new PixelizeFilter(appContext);
			case EM_INTERFERENCE_FILTER:
				return new EmInterferenceFilter(appContext);
			case TRIANGLES_MOSAIC_FILTER:
				return new TrianglesMosaicFilter(appContext);
			case LEGOFIED_FILTER:
				return new LegofiedFilter(appContext);
			case TILE_MOSAIC_FILTER:
				return new TileMosaicFilter(appContext);
			case BLUEORANGE_FILTER:
				return new BlueOrangeFilter(appContext);
			case BASICDEFORM_FILTER:
				return new BasicDeformFilter(appContext);
			case CONTRAST_FILTER:
				return new ContrastFilter(appContext);
			case REFRACTION_FILTER:
				return new RefractionFilter(appContext);
			case CROSSHATCH_FILTER:
				return new CrosshatchFilter(appContext);
			case LICHTENSTEINESQUE_FILTER:
				return new LichtensteinesqueFilter(appContext);
			case ASCII_ART_FILTER:
				return new AsciiArtFilter(appContext);
			case MONEY_FILTER:
				return new MoneyFilter(appContext);
			// FAST_BLUR_FILTER is a FilterType constant; the FAST_BLUR entry in FilterTypeExt is a
			// different enum and cannot reach this switch.
			case FAST_BLUR_FILTER:
				return new FastBlurFilter(appContext);

			// Cases from the color package, from NATURE down to FUORIGIN.
			case NATURE:
				return new NatureFilter(appContext);
			case CLEAN:
				return new CleanFilter(appContext);
			case VIVID:
				return new VividFilter(appContext);
			case FRESH:
				return new FreshFilter(appContext);
			case SWEETY:
				return new SweetyFilter(appContext);
			case ROSY:
				return new RosyFilter(appContext);
			case LOLITA:
				return new LolitaFilter(appContext);
			// SUNSET maps to the color-package SunsetFilter, while SUNSET2 further down maps to
			// the classic-package Sunset2Filter, so the two types give different filters.
			case SUNSET:
				return new SunsetFilter(appContext);
			case GRASS:
				return new GrassFilter(appContext);
			case CORAL:
				return new CoralFilter(appContext);
			case PINK:
				return new PinkFilter(appContext);
			case URBAN:
				return new UrbanFilter(appContext);
			case CRISP:
				return new CrispFilter(appContext);
			// VALENCIA and WALDEN here build color-package classes; VALENCIA2 and WALDEN2 further
			// down build separate classic-package classes.
			case VALENCIA:
				return new ValenciaFilter(appContext);
			case BEACH:
				return new BeachFilter(appContext);
			case VINTAGE:
				return new VintageFilter(appContext);
			case ROCOCO:
				return new RococoFilter(appContext);
			case WALDEN:
				return new WaldenFilter(appContext);
			case BRANNAN:
				return new BrannanFilter(appContext);
			case INKWELL:
				return new InkwellFilter(appContext);
			case FUORIGIN:
				return new FuoriginFilter(appContext);

			// Cases from the preset package, from AMARO down to NASHVILLE.
			case AMARO:
				return new AmaroFilter(appContext);
			case ANTIQUE:
				return new AntiqueFilter(appContext);
			case BLACK_CAT:
				return new BlackCatFilter(appContext);
			case BROOKLYN:
				return new BrooklynFilter(appContext);
			case CALM:
				return new CalmFilter(appContext);
			case COOL:
				return new CoolFilter(appContext);
			case CRAYON:
				return new CrayonFilter(appContext);
			case EARLY_BIRD:
				return new EarlyBirdFilter(appContext);
			case EMERALD:
				return new EmeraldFilter(appContext);
			case EVERGREEN:
				return new EvergreenFilter(appContext);
			case FAIRY_TALE:
				return new FairyTaleFilter(appContext);
			case FREUD:
				return new FreudFilter(appContext);
			case HEALTHY:
				return new HealthyFilter(appContext);
			case HEFE:
				return new HefeFilter(appContext);
			case HUDSON:
				return new HudsonFilter(appContext);
			case KEVIN:
				return new KevinFilter(appContext);
			case LATTE:
				return new LatteFilter(appContext);
			// LOMO builds the preset LomoFilter, not the MxLomoFilter used for MX_LOMO_FILTER.
			case LOMO:
				return new LomoFilter(appContext);
			case N1977:
				return new N1977Filter(appContext);
			case NASHVILLE:
				return new NashvilleFilter(appContext);
            // Cases from the classic package start here and continue to XPROII.
            case NOSTALGIA:
                return new NostalgiaFilter(appContext);
            case PIXAR:
                return new PixarFilter(appContext);
            case RISE:
                return new RiseFilter(appContext);
            case ROMANCE:
                return new RomanceFilter(appContext);
            case SAKURA:
                return new SakuraFilter(appContext);
            case SIERRA:
                return new SierraFilter(appContext);
            case SKETCH:
                return new SketchFilter(appContext);
            case SKIN_WHITEN:
                return new SkinWhitenFilter(appContext);
            case SUNRISE:
                return new SunriseFilter(appContext);
            case SUNSET2:
                return new Sunset2Filter(appContext);
            case SUTRO:
                return new SutroFilter(appContext);
            case SWEETS:
                return new SweetsFilter(appContext);
            case TENDER:
                return new TenderFilter(appContext);
            case TOASTER:
                return new ToasterFilter(appContext);
			// VALENCIA2 and WALDEN2 build the classic-package Valencia2Filter and Walden2Filter,
			// distinct from the color-package classes that VALENCIA and WALDEN produce.
			case VALENCIA2:
				return new Valencia2Filter(appContext);
			case WALDEN2:
				return new Walden2Filter(appContext);
			case WARM:
				return new WarmFilter(appContext);
			case WHITE_CAT:
				return new WhiteCatFilter(appContext);
			case XPROII:
				return new XProIIFilter(appContext);

			// Any FilterType constant not matched above yields a DefaultFilter rather than an
			// exception, so a type with no mapping shows the default rendering instead of failing;
			// through getFilter that DefaultFilter is then cached for the type.
			default:
				return new DefaultFilter(appContext);
		}
	}
}
