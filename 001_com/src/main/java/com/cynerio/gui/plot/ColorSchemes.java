/*
 * Holds a fixed table of named colour palettes for plots, each built once as a ColorScheme from a
 * display name, a TYPE value and an ordered array of SWT RGB colours. The table is filled when the
 * class is first loaded and is read through the single static array; there are no methods and no
 * state that changes after loading. The palettes are grouped in the array as one six-colour
 * qualitative "Custom" entry, then nine diverging, eight qualitative and eighteen sequential
 * palettes, thirty-six in all. Each group is tagged with the matching TYPE value.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.graphics.RGB;

/**
 * Declared abstract and given no members besides the static table, so it cannot be instantiated
 * and serves only as a holder for the static array. Since every value is created in the static
 * initializer, any RGB component outside 0 to 255 makes the SWT RGB constructor throw
 * IllegalArgumentException at class load. The first access to this class would then fail with
 * ExceptionInInitializerError. Check each new component value before adding a palette.
 */
public abstract class ColorSchemes {
    
    /**
     * Order matters: the array index is the only handle on a scheme here, so code that picks a
     * scheme by position will pick a different one if entries are inserted, removed or reordered;
     * append new schemes to keep existing indices stable. Colour counts differ by group. Every
     * diverging palette has eleven colours running dark to a pale centre at index 5 and out to a
     * dark contrasting end. Sequential palettes run from lightest at index 0 to darkest: Greys
     * goes 255,255,255 to 0,0,0, and all of them have nine colours except YlOrRd with eight.
     * Qualitative palettes range from six to twelve colours.
     */
    public static final ColorScheme[] schemes = {
        new ColorScheme("Custom",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(255, 0, 0),
                        new RGB(0, 255, 0),
                        new RGB(0, 0, 255),
                        new RGB(128, 0, 128),
                        new RGB(128, 128, 0),
                        new RGB(0, 128, 128)
        }),
        
        // Diverging
        new ColorScheme("Spectral",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(158, 1, 66),
                        new RGB(213, 62, 79),
                        new RGB(244, 109, 67),
                        new RGB(253, 174, 97),
                        new RGB(254, 224, 139),
                        new RGB(255, 255, 191),
                        new RGB(230, 245, 152),
                        new RGB(171, 221, 164),
                        new RGB(102, 194, 165),
                        new RGB(50, 136, 189),
                        new RGB(94, 79, 162)
        }),
        
        new ColorScheme("RdYlGn",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(165, 0, 38),
                        new RGB(215, 48, 39),
                        new RGB(244, 109, 67),
                        new RGB(253, 174, 97),
                        new RGB(254, 224, 139),
                        new RGB(255, 255, 191),
                        new RGB(217, 239, 139),
                        new RGB(166, 217, 106),
                        new RGB(102, 189, 99),
                        new RGB(26, 152, 80),
                        new RGB(0, 104, 55)
        }),
        
        new ColorScheme("RdBu",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(103, 0, 31),
                        new RGB(178, 24, 43),
                        new RGB(214, 96, 77),
                        new RGB(244, 165, 130),
                        new RGB(253, 219, 199),
                        new RGB(247, 247, 247),
                        new RGB(209, 229, 240),
                        new RGB(146, 197, 222),
                        new RGB(67, 147, 195),
                        new RGB(33, 102, 172),
                        new RGB(5, 48, 97)
        }),
        
        new ColorScheme("PiYG",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(142, 1, 82),
                        new RGB(197, 27, 125),
                        new RGB(222, 119, 174),
                        new RGB(241, 182, 218),
                        new RGB(253, 224, 239),
                        new RGB(247, 247, 247),
                        new RGB(230, 245, 208),
                        new RGB(184, 225, 134),
                        new RGB(127, 188, 65),
                        new RGB(77, 146, 33),
                        new RGB(39, 100, 25)
        }),
        
        new ColorScheme("PRGn",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(64, 0, 75),
                        new RGB(118, 42, 131),
                        new RGB(153, 112, 171),
                        new RGB(194, 165, 207),
                        new RGB(231, 212, 232),
                        new RGB(247, 247, 247),
                        new RGB(217, 240, 211),
                        new RGB(166, 219, 160),
                        new RGB(90, 174, 97),
                        new RGB(27, 120, 55),
                        new RGB(0, 68, 27)
        }),
        
        new ColorScheme("RdYlBu",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(165, 0, 38),
                        new RGB(215, 48, 39),
                        new RGB(244, 109, 67),
                        new RGB(253, 174, 97),
                        new RGB(254, 224, 144),
                        new RGB(255, 255, 191),
                        new RGB(224, 243, 248),
                        new RGB(171, 217, 233),
                        new RGB(116, 173, 209),
                        new RGB(69, 117, 180),
                        new RGB(49, 54, 149)
        }),
        
        new ColorScheme("BrBG",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(84, 48, 5),
                        new RGB(140, 81, 10),
                        new RGB(191, 129, 45),
                        new RGB(223, 194, 125),
                        new RGB(246, 232, 195),
                        new RGB(245, 245, 245),
                        new RGB(199, 234, 229),
                        new RGB(128, 205, 193),
                        new RGB(53, 151, 143),
                        new RGB(1, 102, 94),
                        new RGB(0, 60, 48)
        }),
        
        new ColorScheme("RdGy",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(103, 0, 31),
                        new RGB(178, 24, 43),
                        new RGB(214, 96, 77),
                        new RGB(244, 165, 130),
                        new RGB(253, 219, 199),
                        new RGB(255, 255, 255),
                        new RGB(224, 224, 224),
                        new RGB(186, 186, 186),
                        new RGB(135, 135, 135),
                        new RGB(77, 77, 77),
                        new RGB(26, 26, 26)
        }),
        
        new ColorScheme("PuOr",
                ColorScheme.TYPE.DIVERGING,
                new RGB[]{
                        new RGB(127, 59, 8),
                        new RGB(179, 88, 6),
                        new RGB(224, 130, 20),
                        new RGB(253, 184, 99),
                        new RGB(254, 224, 182),
                        new RGB(247, 247, 247),
                        new RGB(216, 218, 235),
                        new RGB(178, 171, 210),
                        new RGB(128, 115, 172),
                        new RGB(84, 39, 136),
                        new RGB(45, 0, 75)
        }),

        // Qualitative
        new ColorScheme("Set2",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(102, 194, 165),
                        new RGB(252, 141, 98),
                        new RGB(141, 160, 203),
                        new RGB(231, 138, 195),
                        new RGB(166, 216, 84),
                        new RGB(255, 217, 47),
                        new RGB(229, 196, 148),
                        new RGB(179, 179, 179)
        }),
        
        new ColorScheme("Accent",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(127, 201, 127),
                        new RGB(190, 174, 212),
                        new RGB(253, 192, 134),
                        new RGB(255, 255, 153),
                        new RGB(56, 108, 176),
                        new RGB(240, 2, 127),
                        new RGB(191, 91, 23),
                        new RGB(102, 102, 102)
        }),
        
        new ColorScheme("Set1",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(228, 26, 28),
                        new RGB(55, 126, 184),
                        new RGB(77, 175, 74),
                        new RGB(152, 78, 163),
                        new RGB(255, 127, 0),
                        new RGB(255, 255, 51),
                        new RGB(166, 86, 40),
                        new RGB(247, 129, 191),
                        new RGB(153, 153, 153)
        }),
        
        new ColorScheme("Set3",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(141, 211, 199),
                        new RGB(255, 255, 179),
                        new RGB(190, 186, 218),
                        new RGB(251, 128, 114),
                        new RGB(128, 177, 211),
                        new RGB(253, 180, 98),
                        new RGB(179, 222, 105),
                        new RGB(252, 205, 229),
                        new RGB(217, 217, 217),
                        new RGB(188, 128, 189),
                        new RGB(204, 235, 197),
                        new RGB(255, 237, 111)
        }),
        
        new ColorScheme("Dark2",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(27, 158, 119),
                        new RGB(217, 95, 2),
                        new RGB(117, 112, 179),
                        new RGB(231, 41, 138),
                        new RGB(102, 166, 30),
                        new RGB(230, 171, 2),
                        new RGB(166, 118, 29),
                        new RGB(102, 102, 102)
        }),
        
        new ColorScheme("Paired",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(166, 206, 227),
                        new RGB(31, 120, 180),
                        new RGB(178, 223, 138),
                        new RGB(51, 160, 44),
                        new RGB(251, 154, 153),
                        new RGB(227, 26, 28),
                        new RGB(253, 191, 111),
                        new RGB(255, 127, 0),
                        new RGB(202, 178, 214),
                        new RGB(106, 61, 154),
                        new RGB(255, 255, 153),
                        new RGB(177, 89, 40)
        }),
        
        new ColorScheme("Pastel2",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(179, 226, 205),
                        new RGB(253, 205, 172),
                        new RGB(203, 213, 232),
                        new RGB(244, 202, 228),
                        new RGB(230, 245, 201),
                        new RGB(255, 242, 174),
                        new RGB(241, 226, 204),
                        new RGB(204, 204, 204)
        }),
        
        new ColorScheme("Pastel1",
                ColorScheme.TYPE.QUALITATIVE,
                new RGB[]{
                        new RGB(251, 180, 174),
                        new RGB(179, 205, 227),
                        new RGB(204, 235, 197),
                        new RGB(222, 203, 228),
                        new RGB(254, 217, 166),
                        new RGB(255, 255, 204),
                        new RGB(229, 216, 189),
                        new RGB(253, 218, 236),
                        new RGB(242, 242, 242)
        }),
        
        // Sequential
        new ColorScheme("OrRd",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 247, 236),
                        new RGB(254, 232, 200),
                        new RGB(253, 212, 158),
                        new RGB(253, 187, 132),
                        new RGB(252, 141, 89),
                        new RGB(239, 101, 72),
                        new RGB(215, 48, 31),
                        new RGB(179, 0, 0),
                        new RGB(127, 0, 0)
        }),
        
        new ColorScheme("PuBu",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 247, 251),
                        new RGB(236, 231, 242),
                        new RGB(208, 209, 230),
                        new RGB(166, 189, 219),
                        new RGB(116, 169, 207),
                        new RGB(54, 144, 192),
                        new RGB(5, 112, 176),
                        new RGB(4, 90, 141),
                        new RGB(2, 56, 88)
        }),
        
        new ColorScheme("BuPu",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(247, 252, 253),
                        new RGB(224, 236, 244),
                        new RGB(191, 211, 230),
                        new RGB(158, 188, 218),
                        new RGB(140, 150, 198),
                        new RGB(140, 107, 177),
                        new RGB(136, 65, 157),
                        new RGB(129, 15, 124),
                        new RGB(77, 0, 75)
        }),
        
        new ColorScheme("Oranges",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 245, 235),
                        new RGB(254, 230, 206),
                        new RGB(253, 208, 162),
                        new RGB(253, 174, 107),
                        new RGB(253, 141, 60),
                        new RGB(241, 105, 19),
                        new RGB(217, 72, 1),
                        new RGB(166, 54, 3),
                        new RGB(127, 39, 4)
        }),
        
        new ColorScheme("BuGn",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(247, 252, 253),
                        new RGB(229, 245, 249),
                        new RGB(204, 236, 230),
                        new RGB(153, 216, 201),
                        new RGB(102, 194, 164),
                        new RGB(65, 174, 118),
                        new RGB(35, 139, 69),
                        new RGB(0, 109, 44),
                        new RGB(0, 68, 27)
        }),
        
        new ColorScheme("YlOrBr",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 255, 229),
                        new RGB(255, 247, 188),
                        new RGB(254, 227, 145),
                        new RGB(254, 196, 79),
                        new RGB(254, 153, 41),
                        new RGB(236, 112, 20),
                        new RGB(204, 76, 2),
                        new RGB(153, 52, 4),
                        new RGB(102, 37, 6)
        }),
        
        new ColorScheme("YlGn",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 255, 229),
                        new RGB(247, 252, 185),
                        new RGB(217, 240, 163),
                        new RGB(173, 221, 142),
                        new RGB(120, 198, 121),
                        new RGB(65, 171, 93),
                        new RGB(35, 132, 67),
                        new RGB(0, 104, 55),
                        new RGB(0, 69, 41)
        }),
        
        new ColorScheme("Reds",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 245, 240),
                        new RGB(254, 224, 210),
                        new RGB(252, 187, 161),
                        new RGB(252, 146, 114),
                        new RGB(251, 106, 74),
                        new RGB(239, 59, 44),
                        new RGB(203, 24, 29),
                        new RGB(165, 15, 21),
                        new RGB(103, 0, 13)
        }),
        
        new ColorScheme("RdPu",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 247, 243),
                        new RGB(253, 224, 221),
                        new RGB(252, 197, 192),
                        new RGB(250, 159, 181),
                        new RGB(247, 104, 161),
                        new RGB(221, 52, 151),
                        new RGB(174, 1, 126),
                        new RGB(122, 1, 119),
                        new RGB(73, 0, 106)
        }),
        
        new ColorScheme("Greens",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(247, 252, 245),
                        new RGB(229, 245, 224),
                        new RGB(199, 233, 192),
                        new RGB(161, 217, 155),
                        new RGB(116, 196, 118),
                        new RGB(65, 171, 93),
                        new RGB(35, 139, 69),
                        new RGB(0, 109, 44),
                        new RGB(0, 68, 27)
        }),
        
        new ColorScheme("YlGnBu",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 255, 217),
                        new RGB(237, 248, 177),
                        new RGB(199, 233, 180),
                        new RGB(127, 205, 187),
                        new RGB(65, 182, 196),
                        new RGB(29, 145, 192),
                        new RGB(34, 94, 168),
                        new RGB(37, 52, 148),
                        new RGB(8, 29, 88)
        }),
        
        new ColorScheme("Purples",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(252, 251, 253),
                        new RGB(239, 237, 245),
                        new RGB(218, 218, 235),
                        new RGB(188, 189, 220),
                        new RGB(158, 154, 200),
                        new RGB(128, 125, 186),
                        new RGB(106, 81, 163),
                        new RGB(84, 39, 143),
                        new RGB(63, 0, 125)
        }),
        
        new ColorScheme("GnBu",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(247, 252, 240),
                        new RGB(224, 243, 219),
                        new RGB(204, 235, 197),
                        new RGB(168, 221, 181),
                        new RGB(123, 204, 196),
                        new RGB(78, 179, 211),
                        new RGB(43, 140, 190),
                        new RGB(8, 104, 172),
                        new RGB(8, 64, 129)
        }),
        
        new ColorScheme("Greys",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 255, 255),
                        new RGB(240, 240, 240),
                        new RGB(217, 217, 217),
                        new RGB(189, 189, 189),
                        new RGB(150, 150, 150),
                        new RGB(115, 115, 115),
                        new RGB(82, 82, 82),
                        new RGB(37, 37, 37),
                        new RGB(0, 0, 0)
        }),
        
        new ColorScheme("YlOrRd",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 255, 204),
                        new RGB(255, 237, 160),
                        new RGB(254, 217, 118),
                        new RGB(254, 178, 76),
                        new RGB(253, 141, 60),
                        new RGB(252, 78, 42),
                        new RGB(227, 26, 28),
                        new RGB(177, 0, 38)
        }),
        
        new ColorScheme("PuRd",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(247, 244, 249),
                        new RGB(231, 225, 239),
                        new RGB(212, 185, 218),
                        new RGB(201, 148, 199),
                        new RGB(223, 101, 176),
                        new RGB(231, 41, 138),
                        new RGB(206, 18, 86),
                        new RGB(152, 0, 67),
                        new RGB(103, 0, 31)
        }),
        
        new ColorScheme("Blues",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(247, 251, 255),
                        new RGB(222, 235, 247),
                        new RGB(198, 219, 239),
                        new RGB(158, 202, 225),
                        new RGB(107, 174, 214),
                        new RGB(66, 146, 198),
                        new RGB(33, 113, 181),
                        new RGB(8, 81, 156),
                        new RGB(8, 48, 107)
        }),
        
        new ColorScheme("PuBuGn",
                ColorScheme.TYPE.SEQUENTIAL,
                new RGB[]{
                        new RGB(255, 247, 251),
                        new RGB(236, 226, 240),
                        new RGB(208, 209, 230),
                        new RGB(166, 189, 219),
                        new RGB(103, 169, 207),
                        new RGB(54, 144, 192),
                        new RGB(2, 129, 138),
                        new RGB(1, 108, 89),
                        new RGB(1, 70, 54)
    })
    };
}
