package com.TorraVio.Vocab.widget;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int widget_definition = 2131296500;
        public static int widget_label = 2131296501;
        public static int widget_phonetic = 2131296502;
        public static int widget_pos = 2131296503;
        public static int widget_word = 2131296504;
    }

    public static final class layout {
        private layout() {}
        public static int widget_wordcool = 2131492924;
    }

    public static final class xml {
        private xml() {}

        public static int widget_wordcool_info = 2131886085;
    }
}
